// Stand-in for the game's DamageSources: the damage kinds an entity can take.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269264_() {
        return new DamageSource("generic");
    }
}

// Stand-in for the game's DamageSource: the kind of damage, by name.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}

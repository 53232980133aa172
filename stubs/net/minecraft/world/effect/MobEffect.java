// Stand-in for the game's MobEffect: a status effect, known by its id.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    public final ResourceLocation id;

    public MobEffect(String path) {
        id = new ResourceLocation("minecraft", path);
    }
}

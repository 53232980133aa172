// Stand-in for Forge's ForgeRegistries: the sound event registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");
}

/*
 * Declares four sound events under the mod's namespace and queues them in a deferred register,
 * which creates them once register attaches it to the mod event bus.
 */
package com.renretia.sounds;

import com.renretia.RenreTia;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CustomSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, RenreTia.MOD_ID);

    /**
     * Each name serves as both the registry name and the sound's resource path, so skillcheck
     * becomes MOD_ID:skillcheck.
     */
    public static final RegistryObject<SoundEvent> SKILLCHECK = registerSound("skillcheck");
    public static final RegistryObject<SoundEvent> GOODSC = registerSound("goodsc");
    public static final RegistryObject<SoundEvent> GREATSC = registerSound("greatsc");
    public static final RegistryObject<SoundEvent> FAILSC = registerSound("failsc");



    private static RegistryObject<SoundEvent> registerSound(String name) {
        ResourceLocation soundLocation = new ResourceLocation(RenreTia.MOD_ID, name);
        // The supplier delays building the SoundEvent until the register fires, and reusing a name
        // here fails.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(soundLocation));
    }

    /**
     * Call this during mod setup, before the registry events run; until then these RegistryObject
     * fields hold no sound.
     */
    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}

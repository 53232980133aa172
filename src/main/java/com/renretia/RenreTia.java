/*
 * Entry point of the mod. Its constructor hooks the sound registry and the setup listener onto the
 * mod event bus, and puts the game-time handlers on the Forge bus. Network channel registration
 * waits until common setup.
 */
package com.renretia;

import com.renretia.events.SkillCheckEvents;
import com.renretia.network.SkillCheckNetwork;
import com.renretia.sounds.CustomSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(RenreTia.MOD_ID)
public class RenreTia {
    public static final String MOD_ID = "renretia";

    /**
     * A single logger keyed by the mod id, shared by other classes such as the client sound code.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public RenreTia() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Registro di suoni custom
        CustomSounds.register(modEventBus);

        // Registro eventi
        MinecraftForge.EVENT_BUS.register(this);
        // Registro degli eventi specifici per SkillCheck
        MinecraftForge.EVENT_BUS.register(SkillCheckEvents.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the registration so it runs on the main thread after the parallel
        // setup phase.
        event.enqueueWork(() -> SkillCheckNetwork.register());
    }
}

/*
 * Client-only subscriber on the mod bus. It creates and registers the skill-check key binding.
 * After client setup it registers the client side of the network channel and subscribes the
 * overlay to the game bus, so the overlay can draw each frame.
 */
package com.renretia;

import com.renretia.client.SkillCheckOverlay;
import com.renretia.network.SkillCheckNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = RenreTia.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class RenreTiaClient {
    /**
     * Stays null until RegisterKeyMappingsEvent fires, so code must not read it earlier. It
     * defaults to the space bar, under category.renretia.
     */
    public static KeyMapping SKILL_CHECK_KEY;

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The overlay is registered on the Forge game bus because this class itself only listens
        // on the mod bus.
        event.enqueueWork(() -> {
            SkillCheckNetwork.registerClient();
            
            // Register client event handlers
            MinecraftForge.EVENT_BUS.register(SkillCheckOverlay.class);
        });
    }

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        SKILL_CHECK_KEY = new KeyMapping(
                "key.renretia.skillcheck",
                GLFW.GLFW_KEY_SPACE,
                "category.renretia"
        );
        event.register(SKILL_CHECK_KEY);
    }
}

/*
 * Checks what loading the mod registers and subscribes. It covers the four sound events under
 * renretia, the three packets on channel renretia:main with ids 0 to 2, and the skill check key
 * mapping and how it follows SPACE. It also checks two client subscribers, seen through a check
 * that is set on the client by hand.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.SkillCheckInstance;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadingTest {
    @Test
    void modLoadsWithSoundsPacketsKeyAndClientSubscribers() throws Exception {
        Minecraft minecraft = Play.start(null);
        for (String sound : new String[] {"skillcheck", "goodsc", "greatsc", "failsc"}) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.m_7745_(new ResourceLocation("renretia", sound)), sound);
        }
        assertTrue(Minecraft.SHOWN.containsAll(Arrays.asList("packet 0 on renretia:main: SkillCheckInputMessage",
                "packet 1 on renretia:main: SkillCheckStartMessage", "packet 2 on renretia:main: SkillCheckCompleteMessage")));
        assertEquals("key.renretia.skillcheck", RenreTiaClient.SKILL_CHECK_KEY.name);
        assertEquals("category.renretia", RenreTiaClient.SKILL_CHECK_KEY.category);
        // The mapping must follow GLFW SPACE through Minecraft.press; it is let go again before
        // the tick below, so that it is not read as a press there.
        minecraft.press(GLFW.GLFW_KEY_SPACE, true);
        assertTrue(RenreTiaClient.SKILL_CHECK_KEY.m_90857_());
        minecraft.press(GLFW.GLFW_KEY_SPACE, false);

        // the client's subscribers: the overlay draws a check, ClientEventHandler keeps screens shut
        SkillCheckClientData.setCurrentSkillCheck(new SkillCheckInstance(20, 5, 10, 6, 7, 10));
        Play.run("tick", "inventory");
        assertEquals("screen refused inventory", Play.lastShown());
        // The pixel above the centre, where HudTest finds the red needle, must no longer be black.
        assertNotEquals(0xFF000000, minecraft.frame.getRGB(213, 45));
    }
}

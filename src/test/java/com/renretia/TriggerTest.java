/*
 * Three ordered tests share one game. A creative player must get no series from 200 chest clicks.
 * Once creative is switched off, Play.startSeries must start a series, with these effects: the
 * client frozen, the open screen gone, the start sound first, the root advancement made and the
 * chest click cancelled with FAIL. A player already in a series must keep the same series when
 * triggered again.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.ActiveSkillCheck;
import com.renretia.skillcheck.SkillCheckManager;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TriggerTest {
    @Test
    @Order(1)
    void creativePlayerGetsNoSeries() throws Exception {
        Play.start(null);
        Play.serverPlayer().creative = true;
        // Two hundred clicks without a series; the chest opens normally each time.
        for (int i = 0; i < 200; i++) {
            Play.run("chest");
        }
        assertEquals("screen opened chest", Play.lastShown());
        assertFalse(SkillCheckManager.hasActiveSkillCheck(Play.serverPlayer()));
        // Switched back so that the next ordered test, which reuses this game, can start a series.
        Play.serverPlayer().creative = false;
    }

    @Test
    @Order(2)
    void chestClickStartsSeriesFreezesClientAndIsRefused() throws Exception {
        Play.startSeries();
        assertTrue(SkillCheckClientData.isFrozen());
        // Play.startSeries opens the inventory before each click, so a null screen shows that the
        // series closed it.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(new ResourceLocation("renretia", "skillcheck"), Play.sounds().get(0));
        assertTrue(Play.made("skillcheck/root"));
        assertEquals("chest right-click cancelled: FAIL", Play.lastShown());
    }

    @Test
    @Order(3)
    void playerInSeriesGetsNoNewSeries() {
        ActiveSkillCheck series = SkillCheckManager.getActiveSkillCheck(Play.serverPlayer());
        // Triggering again must not replace the series; the two objects are compared by identity.
        SkillCheckManager.triggerSkillCheck(Play.serverPlayer());
        assertSame(series, SkillCheckManager.getActiveSkillCheck(Play.serverPlayer()));
    }
}

/*
 * Checks that a running series freezes the player on both client and server. Test 1 starts a
 * series and expects a chest click, item use, an attack and opening the inventory all to be
 * refused. After one tick it expects the listed movement and state fields to be reset on both
 * player objects. Test 2 reuses the same game, ordered after test 1, and expects the client to
 * drop the freeze once more than ten seconds of real time have passed.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FrozenTest {
    @Test
    @Order(1)
    void playerInSeriesCanNeitherActNorMove() throws Exception {
        Minecraft minecraft = Play.start(null);
        Play.startSeries();
        Play.run("chest");
        assertEquals("chest right-click cancelled: FAIL", Play.lastShown());
        Play.run("use");
        assertEquals("item use cancelled: FAIL", Play.lastShown());
        Play.run("attack");
        assertEquals("attack cancelled", Play.lastShown());
        Play.run("inventory");
        assertEquals("screen refused inventory", Play.lastShown());

        // Each value is set away from what the freeze should leave, so the assertions after the
        // tick can only pass if that tick reset it.
        minecraft.f_91074_.f_108618_.f_108572_ = true;
        for (Player player : new Player[] {minecraft.f_91074_, Play.serverPlayer()}) {
            player.m_20334_(0.3, 0.4, 0.3);
            player.m_6862_(true);
            player.m_6853_(false);
            player.f_19789_ = 2;
        }
        // Only the server player gets m_6858_(true); the loop below still expects sprinting to be
        // false on both players.
        Play.serverPlayer().m_6858_(true);
        Play.run("tick");
        for (Player player : new Player[] {minecraft.f_91074_, Play.serverPlayer()}) {
            assertArrayEquals(new double[3], player.deltaMovement);
            assertTrue(player.f_19864_ && player.onGround && !player.jumping && !player.sprinting && player.f_19789_ == 0);
        }
        assertFalse(minecraft.f_91074_.f_108618_.f_108572_);
    }

    @Test
    @Order(2)
    void clientLetsGoOfFreezeOlderThanTenSeconds() throws Exception {
        // Relies on test 1's game and series still running, so the freeze is still held at first.
        Play.run("tick");
        assertTrue(SkillCheckClientData.isFrozen());
        // This waits 10.1 s, just past the limit; only one tick follows the sleep, so the age of
        // the freeze is measured in real time, not in ticks.
        Thread.sleep(10_100);
        Play.run("tick");
        assertFalse(SkillCheckClientData.isFrozen());
    }
}

/*
 * Plays a three-check series with misses only: SPACE before the green zone, then two needles left
 * to run out. assertMissed expects the fail sound second from last and the combo back at 0. It
 * accepts the penalty as either exactly one effect with no damage or no effect with 8 to 16 health
 * lost. The last miss must leave the player at 0 health and end the series on both sides.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.SkillCheckInstance;
import com.renretia.skillcheck.SkillCheckManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MissTest {
    private static final ResourceLocation FAIL = new ResourceLocation("renretia", "failsc");

    @Test
    void missesCostDebuffOrHealthAndMissingAllKills() throws Exception {
        Play.start("{\"minChecks\": 3, \"maxChecks\": 3}");
        ServerPlayer player = Play.serverPlayer();
        SkillCheckInstance check = Play.startSeries();

        // SPACE before the green zone
        SkillCheckClientData.incrementCombo();
        Play.needleTo(0);
        Play.run("space");
        assertMissed(player);

        // the needle runs out
        check = SkillCheckClientData.getCurrentSkillCheck();
        SkillCheckClientData.incrementCombo();
        // Full health and no effects again, so assertMissed measures this miss alone.
        player.health = 20;
        player.effects.clear();
        // Loops until the client's check changes, which is the point at which the timed-out check
        // has been replaced or the series has ended.
        while (SkillCheckClientData.getCurrentSkillCheck() == check) {
            Play.run("tick");
        }
        assertMissed(player);

        // the third miss of three kills and ends the series
        check = SkillCheckClientData.getCurrentSkillCheck();
        // Health is reset but effects are not cleared; only the death and the end state are
        // asserted after this miss.
        player.health = 20;
        while (SkillCheckClientData.getCurrentSkillCheck() == check) {
            Play.run("tick");
        }
        assertEquals(0, player.health);
        assertFalse(SkillCheckManager.hasActiveSkillCheck(player));
        assertFalse(SkillCheckClientData.isFrozen());
    }

    private static void assertMissed(ServerPlayer player) {
        // One more sound follows the fail sound, so it is read at size - 2.
        assertEquals(FAIL, Play.sounds().get(Play.sounds().size() - 2));
        assertEquals(0, SkillCheckClientData.getComboCount());
        float lost = 20 - player.health;
        // Both penalties are accepted, because the test does not fix which one a miss gets.
        assertTrue(player.effects.size() == 1 && lost == 0 || player.effects.isEmpty() && lost >= 8 && lost <= 16,
                "effects " + player.effects + ", health lost " + lost);
    }
}

/*
 * Drives ActiveSkillCheck directly on the server player to test the effect switches and the
 * parsing of configured effect ids. missFortyTimes applies forty miss penalties from full health
 * and returns the ids of the effects left; it reports the total damage through the static
 * healthLost. finishWithTwoGreatHits ends a two-check series with two great hits. Both tests
 * change the live config returned by SkillCheckConfig.get(), so a switch set earlier in a test
 * stays set for its later steps.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.config.SkillCheckConfig;
import com.renretia.skillcheck.ActiveSkillCheck;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class EffectRulesTest {
    @Test
    void switchesTurnPenaltiesAndBuffsOff() throws Exception {
        Play.start(null);
        SkillCheckConfig config = SkillCheckConfig.get();
        config.enableDebuffs = false;
        // With debuffs off, a miss may still cost health: forty misses must leave no effect but
        // some damage.
        assertTrue(missFortyTimes().isEmpty());
        assertTrue(healthLost > 0, "no damage taken either");

        // With effects off as a whole, neither kind of penalty nor any buff may apply.
        config.enableEffects = false;
        assertTrue(missFortyTimes().isEmpty());
        assertEquals(0, healthLost);
        finishWithTwoGreatHits();
        assertTrue(Play.serverPlayer().effects.isEmpty());

        config.enableEffects = true;
        // enableEffects is back on but buffs are off, so two great hits must still leave no
        // effect.
        config.enableBuffs = false;
        finishWithTwoGreatHits();
        assertTrue(Play.serverPlayer().effects.isEmpty());
    }

    @Test
    void invalidEffectIdsAreSkippedAndAllInvalidFallsBackToBuiltIn() throws Exception {
        Play.start(null);
        SkillCheckConfig config = SkillCheckConfig.get();
        // An unknown id and a malformed one are dropped; luck is the only valid id, so forty
        // misses must leave luck and nothing else.
        config.debuffEffects = List.of("minecraft:no_such_effect", "Not An Id", "minecraft:luck");
        assertEquals(Set.of("minecraft:luck"), missFortyTimes());

        // When no configured id is valid, the debuffs come from the five built-in effects the
        // assertion lists, and forty misses must bring at least one of them.
        config.debuffEffects = List.of("minecraft:no_such_effect", "Not An Id");
        Set<String> fallback = missFortyTimes();
        assertTrue(!fallback.isEmpty() && Set.of("minecraft:slowness", "minecraft:weakness", "minecraft:mining_fatigue",
                "minecraft:nausea", "minecraft:blindness").containsAll(fallback), fallback.toString());
    }

    /**
     * Written by missFortyTimes: the sum, over its forty misses, of the health each one took from
     * 20.
     */
    private static float healthLost;

    /** Forty misses, each at full health; gives the ids of the effects they left. */
    private static Set<String> missFortyTimes() {
        ServerPlayer player = Play.serverPlayer();
        player.effects.clear();
        healthLost = 0;
        for (int i = 0; i < 40; i++) {
            // Health is reset before every miss, so each penalty is measured from 20 and no single
            // miss can stack onto the damage of an earlier one.
            player.health = 20;
            new ActiveSkillCheck(1).applyMissPenalty(player);
            healthLost += 20 - player.health;
        }
        return player.effects.keySet().stream().map(effect -> effect.id.toString()).collect(Collectors.toSet());
    }

    private static void finishWithTwoGreatHits() {
        ActiveSkillCheck series = new ActiveSkillCheck(2);
        series.addGreatCheck();
        series.addGreatCheck();
        series.finish(Play.serverPlayer());
    }
}

package com.renretia.skillcheck;

import com.renretia.advancements.SkillCheckAdvancements;
import com.renretia.config.SkillCheckConfig;
import com.renretia.network.SkillCheckNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Manages active skill checks for all players
 */
public class SkillCheckManager {
    /**
     * A static map with at most one run per player UUID. A second trigger while a run is active is
     * ignored.
     */
    private static final Map<UUID, ActiveSkillCheck> activeSkillChecks = new HashMap<>();
    private static final RandomSource random = RandomSource.m_216327_();

    /**
     * Triggers a skill check for a player.
     */
    public static void triggerSkillCheck(Player player) {
        if (player == null || player.m_9236_() == null || player.m_9236_().f_46443_) return;
        if (player.m_7500_()) return;

        UUID playerId = player.m_20148_();

        // Check if player already has an active skill check
        if (activeSkillChecks.containsKey(playerId)) {
            return;
        }
        SkillCheckConfig cfg = SkillCheckConfig.get();
        int min = Math.max(1, cfg.minChecks);
        int max = Math.max(min, cfg.maxChecks);
        // min is at least 1 and max at least min, so every run has one check or more.
        int totalChecks = random.m_216332_(min, max);

        ActiveSkillCheck skillCheck = new ActiveSkillCheck(totalChecks);
        // Registered before the first start is sent, so a reply for that check finds the entry.
        activeSkillChecks.put(playerId, skillCheck);

        // Start the first check
        ServerPlayer serverPlayer = (ServerPlayer) player;
        skillCheck.startNextSkillCheck(serverPlayer);

        // Grant the advancement
        SkillCheckAdvancements.grantRoot(serverPlayer);
    }

    /**
     * Gets the active skill check for a player
     */
    public static ActiveSkillCheck getActiveSkillCheck(Player player) {
        if (player == null) return null;
        return activeSkillChecks.get(player.m_20148_());
    }

    /**
     * Completes a skill check for a player
     */
    public static void completeSkillCheck(Player player, boolean isGreat) {
        if (player == null) return;
        UUID playerId = player.m_20148_();
        ActiveSkillCheck skillCheck = activeSkillChecks.get(playerId);

        if (skillCheck == null) return;

        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Granted on every completed check, not only the first; repeat grants are left to the
        // advancement code.
        SkillCheckAdvancements.grantFirstSuccess(serverPlayer);
        if (isGreat) {
            skillCheck.addGreatCheck();
            SkillCheckAdvancements.grantGreatSuccess(serverPlayer);
        } else {
            skillCheck.addGoodCheck();
        }

        skillCheck.completeCurrentCheck();

        if (skillCheck.isComplete()) {
            // All checks completed
            skillCheck.finish(serverPlayer);
            activeSkillChecks.remove(playerId);
            SkillCheckNetwork.sendSkillCheckComplete(serverPlayer);
        } else {
            // Start next check
            skillCheck.startNextSkillCheck(serverPlayer);
        }
    }

    /**
     * Records a missed skill check and completes it
     */
    public static void missSkillCheck(Player player) {
        if (player == null) return;
        UUID playerId = player.m_20148_();
        ActiveSkillCheck skillCheck = activeSkillChecks.get(playerId);

        if (skillCheck == null) return;

        skillCheck.addMiss();

        // Tested before completeCurrentCheck. With 3 checks, the third consecutive miss deals
        // Float.MAX_VALUE damage instead of a penalty, and finish never runs, so no buffs or
        // survivor advancement are given.
        if (skillCheck.hasMissedAll()) {
            // Kill the player for missing all checks
            player.m_6469_(player.m_269291_().m_269264_(), Float.MAX_VALUE);
            activeSkillChecks.remove(playerId);
            SkillCheckNetwork.sendSkillCheckComplete((ServerPlayer) player);
        } else {
            // Apply miss penalty and mark this check as complete
            skillCheck.applyMissPenalty((ServerPlayer) player);
            skillCheck.completeCurrentCheck();

            if (skillCheck.isComplete()) {
                // All checks completed (even with misses)
                skillCheck.finish((ServerPlayer) player);
                activeSkillChecks.remove(playerId);
                SkillCheckNetwork.sendSkillCheckComplete((ServerPlayer) player);
            } else {
                // Start next check
                skillCheck.startNextSkillCheck((ServerPlayer) player);
            }
        }
    }

    /**
     * Removes an active skill check for a player
     */
    public static void removeSkillCheck(Player player) {
        if (player == null) return;
        // Drops the run without finishing it or notifying the client.
        activeSkillChecks.remove(player.m_20148_());
    }

    /**
     * Checks if player has an active skill check
     */
    public static boolean hasActiveSkillCheck(Player player) {
        if (player == null) return false;
        return activeSkillChecks.containsKey(player.m_20148_());
    }
}

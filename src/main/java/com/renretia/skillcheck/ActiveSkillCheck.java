package com.renretia.skillcheck;

import com.renretia.advancements.SkillCheckAdvancements;
import com.renretia.config.SkillCheckConfig;
import com.renretia.network.SkillCheckNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Represents an active series of skill checks for a player
 */
public class ActiveSkillCheck {
    /**
     * One run of checks for one player. The counters only increase, and the completion and
     * all-missed tests both compare them against totalChecks.
     */
    private final int totalChecks;
    private int currentCheckIndex = 0;
    private int completedChecks = 0;
    private int greatChecks = 0;
    private int missedChecks = 0;
    private SkillCheckInstance currentCheck;
    private final RandomSource random = RandomSource.m_216327_();

    /**
     * These default lists are shared statics, and getRandomConfiguredEffect can return one of
     * their instances directly. Callers therefore build a fresh MobEffectInstance before applying
     * it instead of handing over the shared one.
     */
    private static final List<MobEffectInstance> DEFAULT_BUFFS = new ArrayList<>();
    private static final List<MobEffectInstance> DEFAULT_DEBUFFS = new ArrayList<>();

    static {
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19600_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19598_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19617_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19603_, 200, 0));
        DEFAULT_BUFFS.add(new MobEffectInstance(MobEffects.f_19621_, 200, 0));


        // The first entry of each default list also sets the duration and amplifier for configured
        // effects. Reordering these lines changes configured debuffs from 300 ticks.
        DEFAULT_DEBUFFS.add(new MobEffectInstance(MobEffects.f_19597_, 300, 0));
        DEFAULT_DEBUFFS.add(new MobEffectInstance(MobEffects.f_19613_, 300, 0));
        DEFAULT_DEBUFFS.add(new MobEffectInstance(MobEffects.f_19599_, 300, 0));
        DEFAULT_DEBUFFS.add(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
        DEFAULT_DEBUFFS.add(new MobEffectInstance(MobEffects.f_19610_, 200, 0));

    }

    public ActiveSkillCheck(int totalChecks) {
        this.totalChecks = totalChecks;
    }

    /**
     * Starts the next skill check in the sequence
     */
    public void startNextSkillCheck(ServerPlayer player) {
        // Generate randomized parameters with a small random success zone and faster pace.
        float successZoneSize = 0.12f + random.m_188501_() * 0.08f; // 12% - 20%
        // Give a grace period in ticks (approx 10 ticks = 0.5s)
        int gracePeriod = 10;
        // Base duration in ticks, scaled by config speed multipliers (higher = faster)
        int baseDuration = 25; // ~1.25s default
        SkillCheckConfig cfg = SkillCheckConfig.get();
        // The multiplier is never below 1, so the duration never exceeds baseDuration. A
        // configured max below min collapses to min.
        float minMul = Math.max(1.0f, cfg.minSpeedMultiplier);
        float maxMul = Math.max(minMul, cfg.maxSpeedMultiplier);
        float speedMultiplier = minMul + random.m_188501_() * (maxMul - minMul);
        // Example: a multiplier of 2.0 gives 25 / 2 = 12, raised to the floor of gracePeriod + 3 =
        // 13 ticks. A multiplier of 1.0 keeps 25.
        int totalDuration = Math.max(gracePeriod + 3, (int)(baseDuration / speedMultiplier));

        // Success zone should start at least 1 tick after the grace period to avoid instant-missing
        int minStartOffset = 1; // at least 1 tick after grace
        // With 13 ticks, (int)(13 * 0.7) = 9, so the zone start falls between 1 and 9. The zone
        // width is max(3, 1 or 2) = 3, and its end is clamped to totalDuration.
        int maxStartOffset = Math.max(minStartOffset + 1, (int)(totalDuration * 0.7f));
        int successZoneStart = random.m_216332_(minStartOffset, maxStartOffset);
        int successZoneEnd = Math.min(totalDuration, successZoneStart + Math.max(3, (int)(totalDuration * successZoneSize)));
        int successLen = Math.max(3, successZoneEnd - successZoneStart);

        // Add some variability for the great zone inside the success zone
        int greatLen = Math.max(1, (int)(successLen * (0.05f + random.m_188501_() * 0.03f))); // 5% - 8%
        int maxGreatOffset = Math.max(0, successLen - greatLen);
        // The random draw is skipped when there is no room to offset, leaving the great zone at
        // the start of the success zone.
        int greatOffset = maxGreatOffset <= 0 ? 0 : random.m_216332_(0, maxGreatOffset);
        int greatZoneStart = successZoneStart + greatOffset;
        int greatZoneEnd = greatZoneStart + greatLen;

        currentCheck = new SkillCheckInstance(totalDuration, successZoneStart, successZoneEnd, greatZoneStart, greatZoneEnd, gracePeriod);
        SkillCheckNetwork.sendSkillCheckStart(player, currentCheck);
    }

    /**
     * Records a great check
     */
    public void addGreatCheck() {
        greatChecks++;
    }

    /**
     * Records a good check
     */
    public void addGoodCheck() {
    }

    /**
     * Records a miss
     */
    public void addMiss() {
        missedChecks++;
    }

    /**
     * Completes the current check and moves to the next
     */
    public void completeCurrentCheck() {
        completedChecks++;
        currentCheckIndex++;
    }

    /**
     * Checks if all skill checks are complete
     */
    public boolean isComplete() {
        // The manager clamps totalChecks to at least 1. A value of 0 here would count as complete
        // immediately.
        return completedChecks >= totalChecks;
    }

    /**
     * Checks if the player missed all checks
     */
    public boolean hasMissedAll() {
        // Misses also go through completeCurrentCheck, so this is only reached when every check
        // was missed.
        return missedChecks >= totalChecks;
    }

    public void finish(ServerPlayer player) {
        SkillCheckConfig cfg = SkillCheckConfig.get();
        if (cfg.enableEffects && cfg.enableBuffs) {
            // Grant a random buff per great check, each one lasting a little longer than the previous
            for (int i = 0; i < greatChecks; i++) {
                MobEffectInstance base = getRandomConfiguredEffect(cfg.buffEffects, DEFAULT_BUFFS);
                // Null only when neither the configured ids nor the defaults give any effect; that
                // iteration grants nothing.
                if (base == null) continue;
                // Each later buff lasts 20 ticks longer. The third great check (i = 2) on a
                // 200-tick default lasts 240 ticks.
                MobEffectInstance stackedBuff = new MobEffectInstance(base.m_19544_(), base.m_19557_() + i * 20,
                        base.m_19564_(), base.m_19571_(), base.m_19572_(), base.m_19575_());
                player.m_7292_(stackedBuff);
            }
        }
        // finish is also reached after misses, so the advancement depends on a zero miss count,
        // not on reaching this method.
        if (missedChecks == 0) {
            SkillCheckAdvancements.grantSurvivor(player);
        }
        SkillCheckNetwork.sendSkillCheckComplete(player);
    }

    public void applyMissPenalty(ServerPlayer player) {
        SkillCheckConfig cfg = SkillCheckConfig.get();
        if (!cfg.enableEffects) return;

        // Apply a debuff (50% chance, if enabled in config) or damage (50% chance)
        if (random.m_188499_()) {
            // With debuffs disabled this miss carries no penalty at all; it does not fall back to
            // damage.
            if (!cfg.enableDebuffs) return;

            MobEffectInstance debuff = getRandomConfiguredEffect(cfg.debuffEffects, DEFAULT_DEBUFFS);

            if (debuff != null) {
                player.m_7292_(new MobEffectInstance(debuff.m_19544_(), debuff.m_19557_(), debuff.m_19564_(),
                        debuff.m_19571_(), debuff.m_19572_(), debuff.m_19575_()));
            }
        } else {
            // Deal random damage (8-16)
            player.m_6469_(player.m_269291_().m_269264_(), 8f + random.m_188501_() * 8f);
        }
    }



    /**
     * Gets the current skill check instance
     */
    public SkillCheckInstance getCurrentCheck() {
        return currentCheck;
    }

    /**
     * Gets the total number of skill checks
     */
    public int getTotalChecks() {
        return totalChecks;
    }

    /**
     * Gets the current check index
     */
    public int getCurrentCheckIndex() {
        return currentCheckIndex;
    }

    /**
     * Builds a pool from the configured ids, skipping any that fail to parse or are not in the
     * effect registry. If none resolve, the defaults list itself becomes the pool.
     */
    private MobEffectInstance getRandomConfiguredEffect(List<String> configuredIds, List<MobEffectInstance> defaults) {
        List<MobEffectInstance> pool = new ArrayList<>();
        if (configuredIds != null && !configuredIds.isEmpty()) {
            for (String raw : configuredIds) {
                ResourceLocation id = ResourceLocation.m_135820_(raw);
                if (id == null) continue;
                MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(id);
                if (effect == null) continue;
                int duration = defaults.isEmpty() ? 200 : defaults.get(0).m_19557_();
                int amplifier = defaults.isEmpty() ? 0 : defaults.get(0).m_19564_();
                pool.add(new MobEffectInstance(effect, duration, amplifier));
            }
        }

        if (pool.isEmpty()) {
            pool = defaults;
        }
        if (pool.isEmpty()) return null;
        return pool.get(random.m_216332_(0, pool.size() - 1));
    }
}

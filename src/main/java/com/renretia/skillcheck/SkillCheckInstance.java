package com.renretia.skillcheck;

/**
 * Represents a single skill check with timing information
 */
public class SkillCheckInstance {
    /**
     * The zone fields are tick offsets counted from the end of the grace period, since the
     * tick-based progress only starts at actualStartTick.
     */
    private final int totalDuration; // Total duration in ticks
    private final int successZoneStart; // Start of success zone in ticks
    private final int successZoneEnd; // End of success zone in ticks
    private final int greatZoneStart; // Start of great zone in ticks
    private final int greatZoneEnd; // End of great zone in ticks
    private long startTime; // Real-time start in millis
    private final int gracePeriod; // Grace period at the start before the check begins (ticks)
    private long actualStartTime; // startTime + gracePeriod in millis
    private long startTick; // Server tick when the check started (server-side)
    private long actualStartTick; // startTick + gracePeriod in ticks (server-side)

    public SkillCheckInstance(int totalDuration, int successZoneStart, int successZoneEnd,
                             int greatZoneStart, int greatZoneEnd, int gracePeriod) {
        this.totalDuration = totalDuration;
        this.successZoneStart = successZoneStart;
        this.successZoneEnd = successZoneEnd;
        this.greatZoneStart = greatZoneStart;
        this.greatZoneEnd = greatZoneEnd;
        this.gracePeriod = gracePeriod;
        this.startTime = System.currentTimeMillis();
        // 50 ms per tick is 20 ticks per second, so the 10-tick grace is 500 ms.
        this.actualStartTime = startTime + (gracePeriod * 50L); // 50ms per tick
        this.startTick = 0; // Set later via setStartTick
        // Until setStartTick is called, this behaves as if the check began at server tick 0.
        // Tick-based checks need setStartTick first.
        this.actualStartTick = gracePeriod;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.actualStartTime = startTime + (gracePeriod * 50L);
    }

    public void setStartTick(long startTick) {
        this.startTick = startTick;
        this.actualStartTick = startTick + gracePeriod;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getSuccessZoneStart() {
        return successZoneStart;
    }

    public int getSuccessZoneEnd() {
        return successZoneEnd;
    }

    public int getGreatZoneStart() {
        return greatZoneStart;
    }

    public int getGreatZoneEnd() {
        return greatZoneEnd;
    }

    /**
     * Calculates the current progress of the skill check as a percentage of its duration (may exceed 100)
     */
    public int getCurrentProgress(long currentTime) {
        // This measures from startTime, so unlike the tick methods it includes the grace period.
        // Example: 500 ms elapsed on a 20-tick check is 10 ticks, giving 50.
        long elapsed = currentTime - startTime;
        double ticksElapsed = elapsed / 50.0; // Convert to ticks
        return (int) ((ticksElapsed / totalDuration) * 100);
    }

    /**
     * Calculates the current progress in ticks from a time in millis.
     * Requires currentTime >= actualStartTime to have non-zero progress.
     */
    public int getCurrentProgressTicks(long currentTime) {
        if (currentTime < actualStartTime) {
            return 0;
        }
        long elapsed = currentTime - actualStartTime;
        return (int) (elapsed / 50.0); // Convert ms to ticks
    }

    /**
     * Calculates the current progress in ticks from the server tick counter.
     * Progress is 0 during the grace period.
     */
    public int getCurrentProgressTicksFromTick(long currentTick) {
        if (currentTick < actualStartTick) {
            return 0;
        }
        long elapsed = currentTick - actualStartTick;
        return (int) elapsed;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    /**
     * Returns true if we're still inside the grace period (not yet started for hits)
     */
    public boolean isInGracePeriod(long currentTime) {
        return currentTime < actualStartTime;
    }

    /**
     * Returns true if we're still inside the grace period (not yet started for hits) using server tick
     */
    public boolean isInGracePeriodTick(long currentTick) {
        return currentTick < actualStartTick;
    }

    /**
     * Checks if the player is in the success zone
     */
    public boolean isInSuccessZone(int progress) {
        // Convert progress to ticks
        double progressTicks = (progress / 100.0) * totalDuration;
        return progressTicks >= successZoneStart && progressTicks <= successZoneEnd;
    }

    /**
     * Checks if the player is in the great zone
     */
    public boolean isInGreatZone(int progress) {
        double progressTicks = (progress / 100.0) * totalDuration;
        return progressTicks >= greatZoneStart && progressTicks <= greatZoneEnd;
    }

    /**
     * Checks if the skill check has expired
     */
    public boolean isExpired(int progress) {
        return progress >= 100;
    }

    /**
     * Checks if the skill check has expired using ticks
     */
    public boolean isExpiredTicks(int progressTicks) {
        // Compared against progress counted after the grace, so expiry falls at actualStartTick +
        // totalDuration.
        return progressTicks >= totalDuration;
    }
}

/*
 * Plays a three-check series to its end with hits only, using a config with minChecks and
 * maxChecks both 3 and speed as the only buff. It moves the needle with Play.needleTo and presses
 * SPACE, checking the sound list, the combo count and the advancements after each hit. At the end
 * it checks the buffs given and that client and server state are released once the series ends.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.SkillCheckInstance;
import com.renretia.skillcheck.SkillCheckManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class HitTest {
    /**
     * The sound ids that the assertions expect for a gold hit and a green hit.
     */
    private static final ResourceLocation GREAT = new ResourceLocation("renretia", "greatsc");
    private static final ResourceLocation GOOD = new ResourceLocation("renretia", "goodsc");

    @Test
    void goldThenGreenHitsScoreAndEndTheSeriesWithBuffs() throws Exception {
        Play.start("{\"minChecks\": 3, \"maxChecks\": 3, \"buffEffects\": [\"minecraft:speed\"]}");
        SkillCheckInstance check = Play.startSeries();

        // SPACE during the grace period is ignored
        Play.run("space");
        assertSame(check, SkillCheckClientData.getCurrentSkillCheck());
        // Only the start sound has been played; the ignored press added none.
        assertEquals(1, Play.sounds().size());

        // the gold zone's far end still counts as gold
        Play.needleTo(check.getGreatZoneEnd());
        Play.run("space");
        // One more sound enters between hits, so the second and third hits are read at indices 3
        // and 5.
        assertEquals(GREAT, Play.sounds().get(1));
        assertEquals(1, SkillCheckClientData.getComboCount());
        assertTrue(Play.made("skillcheck/first_success") && Play.made("skillcheck/great_success"));

        // A hit replaces the client's check with the next one, so its zones must be read again.
        check = SkillCheckClientData.getCurrentSkillCheck();
        Play.needleTo(check.getGreatZoneStart());
        Play.run("space");
        assertEquals(GREAT, Play.sounds().get(3));
        assertEquals(2, SkillCheckClientData.getComboCount());

        // a green end outside the gold counts as green
        check = SkillCheckClientData.getCurrentSkillCheck();
        // Picks a green edge that lies outside the gold zone: the success end when the gold zone
        // ends before it, else the success start.
        Play.needleTo(check.getGreatZoneEnd() < check.getSuccessZoneEnd() ? check.getSuccessZoneEnd() : check.getSuccessZoneStart());
        Play.run("space");
        assertEquals(GOOD, Play.sounds().get(5));

        // one buff per great hit, each 20 ticks longer; no miss: survivor; client released
        List<String> buffs = Minecraft.SHOWN.stream().filter(line -> line.startsWith("effect added")).toList();
        // The third hit is green and adds no buff, so exactly two lines are expected, both at
        // amplifier 0.
        assertEquals(List.of("effect added minecraft:speed 200 ticks, amplifier 0", "effect added minecraft:speed 220 ticks, amplifier 0"), buffs);
        assertTrue(Play.made("skillcheck/survivor"));
        assertFalse(SkillCheckClientData.isFrozen());
        assertFalse(SkillCheckManager.hasActiveSkillCheck(Play.serverPlayer()));
        // The combo goes back to 0 once the series ends.
        assertEquals(0, SkillCheckClientData.getComboCount());
    }
}

/*
 * Checks the mod's JSON config file. Play.start(null) writes no config, so after the first series
 * deadbyskillcheck.json must exist and hold the asserted defaults. A partial file written by hand
 * is then read back after the cached INSTANCE is cleared. A malformed file must give the defaults
 * again and be rewritten on disk.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renretia.config.SkillCheckConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void writtenWithDefaultsAtFirstUseReadBackAndReplacedWhenMalformed() throws Exception {
        Play.start(null);
        Path file = FMLPaths.CONFIGDIR.get().resolve("deadbyskillcheck.json");
        Play.startSeries();
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertTrue(written.get("enableEffects").getAsBoolean());
        assertEquals(1, written.get("minChecks").getAsInt());
        assertEquals(5, written.get("maxChecks").getAsInt());
        assertEquals(1.6f, written.get("maxSpeedMultiplier").getAsFloat());
        assertEquals(5, written.getAsJsonArray("buffEffects").size());
        assertEquals("minecraft:slowness", written.getAsJsonArray("debuffEffects").get(0).getAsString());

        // Only enableBuffs, maxChecks and debuffEffects are given; those three values must win
        // over the defaults, and the keys left out are not asserted.
        Files.writeString(file, "{\"enableBuffs\": false, \"maxChecks\": 2, \"debuffEffects\": [\"minecraft:luck\"]}");
        SkillCheckConfig read = reload();
        assertEquals(false, read.enableBuffs);
        assertEquals(2, read.maxChecks);
        assertEquals(List.of("minecraft:luck"), read.debuffEffects);

        // Unterminated JSON: the reload must fall back to the default maxChecks of 5, and the file
        // must have been replaced, since the next line parses it as valid JSON.
        Files.writeString(file, "{\"maxChecks\": [oops");
        assertEquals(5, reload().maxChecks);
        assertEquals(5, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("maxChecks").getAsInt());
    }

    /**
     * Clears the private static INSTANCE by reflection, so that get() cannot hand back the cached
     * object and, as the assertions require, reads the file again.
     */
    private static SkillCheckConfig reload() throws Exception {
        Field instance = SkillCheckConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return SkillCheckConfig.get();
    }
}

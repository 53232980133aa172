package com.renretia;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.SkillCheckInstance;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Starts the game as Main does, in a new game dir, and plays it as the player would. */
final class Play {
    static Minecraft start(String config) throws Exception {
        // A fresh temporary game dir for each start, so no config from an earlier test is read.
        Path gameDir = Files.createTempDirectory("renretia");
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            // Written before start, so the file is there when the mod loads.
            Files.writeString(gameDir.resolve("config/deadbyskillcheck.json"), config);
        }
        return Main.start(gameDir);
    }

    static void run(String... commands) throws Exception {
        for (String command : commands) {
            Main.command(command);
        }
    }

    static ServerPlayer serverPlayer() {
        // The single-player server holds one player, the first in its list.
        return Minecraft.m_91087_().server.m_6846_().m_11314_().get(0);
    }

    static List<ResourceLocation> sounds() {
        return Minecraft.m_91087_().m_91106_().played;
    }

    static String lastShown() {
        return Minecraft.SHOWN.get(Minecraft.SHOWN.size() - 1);
    }

    static boolean made(String path) {
        return serverPlayer().m_8960_().made.contains(new ResourceLocation(RenreTia.MOD_ID, path));
    }

    /** Right-clicks the chest, with a screen open, until a series starts. */
    static SkillCheckInstance startSeries() throws Exception {
        // Not every click starts a series, so up to 400 tries, each with the inventory screen
        // opened first.
        for (int i = 0; i < 400 && SkillCheckClientData.getCurrentSkillCheck() == null; i++) {
            run("inventory", "chest");
        }
        assertNotNull(SkillCheckClientData.getCurrentSkillCheck(), "no skill check in 400 chest clicks");
        return SkillCheckClientData.getCurrentSkillCheck();
    }

    /** Where the needle of the client's check stands, in ticks; -1 during the grace period. */
    static int needle() {
        SkillCheckInstance check = SkillCheckClientData.getCurrentSkillCheck();
        long time = Minecraft.m_91087_().f_91073_.m_46467_();
        // -1 during the grace period, so needleTo keeps ticking through it.
        return check.isInGracePeriodTick(time) ? -1 : check.getCurrentProgressTicksFromTick(time);
    }

    /** Lets ticks pass until the needle stands at the given tick. */
    static void needleTo(int tick) throws Exception {
        // Never moves back: a needle already at or past the tick returns at once.
        while (needle() < tick) {
            run("tick");
        }
    }
}

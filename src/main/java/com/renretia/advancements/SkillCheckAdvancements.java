/*
 * Awards this mod's skill-check advancements to a server player. Each public method names one
 * advancement under the skillcheck/ path and passes it to grant, which looks it up and awards its
 * "unlocked" criterion.
 */
package com.renretia.advancements;

import com.renretia.RenreTia;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public class SkillCheckAdvancements {
    
    /**
     * Fails quietly: it does nothing if the player or m_20194_() is null, or if no advancement
     * exists for the id. For example, grantRoot looks up renretia:skillcheck/root.
     */
    private static void grant(ServerPlayer player, String path, String criterion) {
        if (player == null || player.m_20194_() == null) return;
        ResourceLocation id = new ResourceLocation(RenreTia.MOD_ID, path);
        ServerAdvancementManager manager = player.m_20194_().m_129889_();
        Advancement adv = manager.m_136041_(id);
        if (adv == null) return;
        player.m_8960_().m_135988_(adv, criterion);
    }
    
    public static void grantRoot(ServerPlayer player) {
        grant(player, "skillcheck/root", "unlocked");
    }
    
    public static void grantFirstSuccess(ServerPlayer player) {
        grant(player, "skillcheck/first_success", "unlocked");
    }
    
    public static void grantGreatSuccess(ServerPlayer player) {
        grant(player, "skillcheck/great_success", "unlocked");
    }
    
    public static void grantSurvivor(ServerPlayer player) {
        grant(player, "skillcheck/survivor", "unlocked");
    }
}

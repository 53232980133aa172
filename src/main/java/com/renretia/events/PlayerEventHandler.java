/*
 * Enforces an active skill check on the server. Each player tick repeats a fixed set of calls on
 * the player while SkillCheckManager reports an active check that has a current check; death
 * removes the check and tells the client, and attacks are canceled for the duration. When the
 * manager reports a check as active but it has no current check, the tick handler removes it and
 * sends SkillCheckCompleteMessage so the client stops freezing too.
 */
package com.renretia.events;

import com.renretia.network.SkillCheckNetwork;
import com.renretia.skillcheck.ActiveSkillCheck;
import com.renretia.skillcheck.SkillCheckManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Event handler para efectos del lado del servidor
@Mod.EventBusSubscriber
public class PlayerEventHandler {
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        
        Player player = event.player;
        // Player ticks fire on both sides; the client side is handled by ClientEventHandler.
        if (player.m_9236_().f_46443_) {
            return; // Solo ejecutar en el servidor
        }
        
        // Prevenir movimiento del jugador si hay un skill check activo
        if (SkillCheckManager.hasActiveSkillCheck(player)) {
            ActiveSkillCheck activeCheck = SkillCheckManager.getActiveSkillCheck(player);
            if (activeCheck != null && activeCheck.getCurrentCheck() != null) {
                // Frenar movimiento completamente
                player.m_20334_(0.0, 0.0, 0.0);
                player.f_19864_ = true; 
                player.f_19789_ = 0;
                player.m_6853_(true);
                player.m_6858_(false);
                player.m_6862_(false);
            } else {
                // Removing and notifying go together; removing alone would leave the client's
                // SkillCheckClientData holding the check until it is cleared some other way.
                SkillCheckManager.removeSkillCheck(player); // Limpiar si no hay skill check
                SkillCheckNetwork.sendSkillCheckComplete((ServerPlayer) player);
            }
        }
    }
    
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            if (player.m_9236_().f_46443_) {
                return;
            }
            
            // The client is told so that its frozen state and combo are cleared along with the
            // server entry.
            if (SkillCheckManager.hasActiveSkillCheck(player)) {
                SkillCheckManager.removeSkillCheck(player);
                SkillCheckNetwork.sendSkillCheckComplete(player);
            }
        }
    }
    
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }
        
        // Prevenir ataques si hay skill check activo
        if (SkillCheckManager.hasActiveSkillCheck(player)) {
            // The attack is only canceled; the check itself is left unchanged.
            event.setCanceled(true);
        }
    }
}

package com.renretia.events;

import com.renretia.skillcheck.SkillCheckManager;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Event handlers para skill checks
@Mod.EventBusSubscriber
public class SkillCheckEvents {
    
    /**
     * One Random is shared by all players and both triggers.
     */
    private static final Random random = new Random();
    
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // END phase only, so the roll happens once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        // Generar skill checks aleatorios para jugadores (muy baja probabilidad)
        event.getServer().m_6846_().m_11314_().forEach(player -> {
            // Only players without an active check roll. At 0.001 per tick this is about one
            // trigger per 1000 ticks, roughly 50 seconds at 20 ticks per second.
            if (!SkillCheckManager.hasActiveSkillCheck(player)) {
                // Provocar skill check con una probabilidad extremadamente baja por tick
                if (random.nextFloat() < 0.001f) {
                    SkillCheckManager.triggerSkillCheck(player);
                }
            }
        });
    }
    
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) {
            return; // Solo ejecutar en el servidor
        }
        
        BlockPos pos = event.getPos();
        BlockState state = event.getLevel().m_8055_(pos);
        Player player = event.getEntity();
        
        // Activar skill check al abrir cofres (baja probabilidad)
        if (state.m_60734_() instanceof ChestBlock) {
            // At 0.05, about one chest click in 20 starts a check. The roll is skipped while a
            // check is already active.
            if (!SkillCheckManager.hasActiveSkillCheck(player) && random.nextFloat() < 0.05f) {
                SkillCheckManager.triggerSkillCheck(player);
            }
        }
        
        // Prevenir interacción si hay skill check activo
        if (SkillCheckManager.hasActiveSkillCheck(player)) {
            // This runs after the trigger, so the click that starts a check is itself cancelled
            // with FAIL.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }
    
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        
        Player player = event.getEntity();
        
        // Prevenir uso de items si hay skill check activo
        if (SkillCheckManager.hasActiveSkillCheck(player)) {
            // Item use is refused with FAIL while a check is active.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }
}

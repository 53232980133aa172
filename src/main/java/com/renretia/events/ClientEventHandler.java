/*
 * Runs the client half of a skill check. Each client tick it checks SkillCheckClientData for a
 * frozen state and, on a fresh press of SKILL_CHECK_KEY, grades the press against the zones of the
 * current SkillCheckInstance, plays a sound, updates the combo and sends the grade (0, 1 or 2) to
 * the server through SkillCheckNetwork. While frozen, the player tick handler repeats a fixed set
 * of calls on the local player and the screen handler cancels every screen opening. The static
 * wasKeyDownLastTick is shared across ticks for edge detection and is cleared whenever no check is
 * active, so a key held from before a check cannot count as a press.
 */
package com.renretia.events;

import com.renretia.RenreTia;
import com.renretia.RenreTiaClient;
import com.renretia.client.SkillCheckClientData;
import com.renretia.network.SkillCheckNetwork;
import com.renretia.skillcheck.SkillCheckInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Event handler para efectos del lado del cliente
@Mod.EventBusSubscriber(modid = RenreTia.MOD_ID, value = Dist.CLIENT)
public class ClientEventHandler {
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase is handled, so the logic runs once per client tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        net.minecraft.client.multiplayer.ClientLevel level = minecraft.f_91073_;
        
        // Player and level are null while no world is loaded, and nothing below can run without
        // them.
        if (player == null || level == null) {
            return;
        }
        
        // Verificar timeout
        SkillCheckClientData.checkTimeout();
        
        if (SkillCheckClientData.isFrozen()) {
            // Cancelar movimiento y otras acciones
            SkillCheckInstance instance = SkillCheckClientData.getCurrentSkillCheck();
            // Frozen with no instance is an inconsistent state; clearing it and the edge flag
            // releases the player instead of leaving them stuck.
            if (instance == null) {
                SkillCheckClientData.clearSkillCheck();
                wasKeyDownLastTick = false;
                return;
            }
            
            // Detectar la tecla de skill check (solo el flanco de pulsación)
            if (RenreTiaClient.SKILL_CHECK_KEY != null) {
                boolean isKeyDown = RenreTiaClient.SKILL_CHECK_KEY.m_90857_();
                // A key held for several ticks is true only on the first tick it is seen down,
                // e.g. down, down, down gives true, false, false, so one press sends one input.
                boolean keyJustPressed = isKeyDown && !wasKeyDownLastTick;
                wasKeyDownLastTick = isKeyDown;
                
                if (keyJustPressed) {
                    // Usar ticks de juego para sincronizar con el servidor
                    long currentTick = level.m_46467_();
                    
                    // Período de gracia: ignorar input al inicio
                    if (instance.isInGracePeriodTick(currentTick)) {
                        // wasKeyDownLastTick was already updated above, so a press held through
                        // the grace period does not fire when the period ends.
                        return; // Ignorar input durante período de gracia
                    }
                    
                    // Progress is measured in level game time, the same counter
                    // SkillCheckStartMessage.handle stores as the start tick.
                    int progressTicks = instance.getCurrentProgressTicksFromTick(currentTick);
                    int result;
                    
                    // The great zone is tested first, so a press inside both zones counts as
                    // perfect; both bounds of each zone are inclusive.
                    if (progressTicks >= instance.getGreatZoneStart() && 
                        progressTicks <= instance.getGreatZoneEnd()) {
                        // Skill check perfecto
                        SkillCheckClientData.playGreatSkillCheckSound();
                        SkillCheckClientData.incrementCombo();
                        result = 2;
                    } else if (progressTicks >= instance.getSuccessZoneStart() && 
                               progressTicks <= instance.getSuccessZoneEnd()) {
                        // Skill check normal
                        SkillCheckClientData.playGoodSkillCheckSound();
                        SkillCheckClientData.incrementCombo();
                        result = 1;
                    } else {
                        // Fallo
                        SkillCheckClientData.playFailSkillCheckSound();
                        SkillCheckClientData.resetCombo();
                        result = 0;
                    }
                    
                    // Only the grade is sent; the server turns it into an outcome in
                    // SkillCheckInputMessage.handle.
                    SkillCheckNetwork.sendSkillCheckInput(player, result);
                }
            }
        } else {
            // Resetear estado si no hay skill check activo
            wasKeyDownLastTick = false;
        }
    }
    
    /**
     * Read and written only by onClientTick; it must be reset whenever the frozen state ends so
     * the next check starts with the key seen as up.
     */
    private static boolean wasKeyDownLastTick = false;
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        
        // Player ticks also fire for other player entities; only the local player is handled here.
        if (!(event.player instanceof LocalPlayer)) {
            return;
        }
        
        LocalPlayer player = (LocalPlayer) event.player;
        
        // Verificar que estamos en el cliente
        if (!player.m_9236_().f_46443_) {
            return;
        }
        
        // Prevenir movimiento si hay skill check activo
        if (SkillCheckClientData.isFrozen()) {
            // PlayerEventHandler.onPlayerTick makes a similar set of calls on the server side, so
            // both ends apply them for as long as the check lasts.
            SkillCheckInstance instance = SkillCheckClientData.getCurrentSkillCheck();
            if (instance != null) {
                player.m_20334_(0.0, 0.0, 0.0);
                player.f_19864_ = true; 
                player.f_108618_.f_108572_ = false;
                player.m_6862_(false);
                player.m_6853_(true);
                player.f_19789_ = 0;
            }
        }
    }
    
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        // Prevenir apertura de pantallas si hay skill check activo
        if (SkillCheckClientData.isFrozen()) {
            // Every screen opening is canceled while frozen, whatever opened it.
            event.setCanceled(true);
        }
    }
}

package com.renretia.client;

import com.renretia.RenreTia;
import com.renretia.skillcheck.SkillCheckInstance;
import com.renretia.sounds.CustomSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;

/**
 * Client-side state for the local player, kept in static fields. At most one check is held at a
 * time.
 */
public class SkillCheckClientData {
    // Singola skill check attiva per il player corrente
    private static SkillCheckInstance currentSkillCheck = null;
    
    // Controllo del freeze del gioco
    private static boolean isFrozen = false;
    
    // Controllo per evitare suoni multipli
    private static boolean soundPlayed = false;
    
    // Contatore per il combo delle skill check
    private static int comboCount = 0;
    
    // Tempo di inizio frozen per rilevare casi bloccati
    private static long frozenStartTime = 0;

    
    /**
     * A new instance replaces any active one, restarts the freeze timer and sets frozen.
     */
    public static void setCurrentSkillCheck(SkillCheckInstance instance) {
        currentSkillCheck = instance;
        isFrozen = true;
        soundPlayed = false; // Reset del flag del suono
        frozenStartTime = System.currentTimeMillis(); // Registra il tempo di inizio del freeze
        
        // Chiudi la schermata eventualmente aperta
        Minecraft minecraft = Minecraft.m_91087_();
        // Any open screen is closed so the overlay is visible and the key press reaches the game.
        if (minecraft != null && minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_7379_();
        }
        
        // Riproduci il suono solo una volta quando la skill check inizia
        if (!soundPlayed) {
            playSound(CustomSounds.SKILLCHECK.get());
            soundPlayed = true;
        }
    }
    
    // Metodi per riprodurre suoni specifici
    public static void playGoodSkillCheckSound() {
        playSound(CustomSounds.GOODSC.get());
    }
    
    public static void playGreatSkillCheckSound() {
        playSound(CustomSounds.GREATSC.get());
    }
    
    public static void playFailSkillCheckSound() {
        playSound(CustomSounds.FAILSC.get());
    }
    
    private static void playSound(SoundEvent soundEvent) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The sound plays only while player, level and m_91106_() are all present. Failures are
        // logged and never thrown.
        if (minecraft != null && minecraft.f_91074_ != null && minecraft.f_91073_ != null && minecraft.m_91106_() != null) {
            try {
                minecraft.f_91074_.m_5496_(soundEvent, 1.0F, 1.0F);
            } catch (Exception e) {
                RenreTia.LOGGER.error("Failed to play sound: {}", e.getMessage());
            }
        }
    }

    
    public static void clearSkillCheck() {
        currentSkillCheck = null;
        isFrozen = false;
        soundPlayed = false; // Reset del flag del suono
        frozenStartTime = 0; // Reset del tempo di freeze
    }
    
    /**
     * Controlla se c'è un timeout del freeze e fa cleanup forzato se necessario
     */
    public static void checkTimeout() {
        // A frozenStartTime of 0 means no freeze has been recorded.
        if (isFrozen && frozenStartTime > 0) {
            long currentTime = System.currentTimeMillis();
            long frozenDuration = currentTime - frozenStartTime;
            
            // Se è frozen da più di 10 secondi, probabilmente c'è un problema
            if (frozenDuration > 10000) {
                clearSkillCheck();
            }
        }
    }
    
    public static void incrementCombo() {
        // There is no upper bound. Only resetCombo sets it back to 0.
        comboCount++;
    }

    /**
     * Resetta il contatore dei combo
     */
    public static void resetCombo() {
        comboCount = 0;
    }
    
    public static int getComboCount() {
        return comboCount;
    }
    
    public static SkillCheckInstance getCurrentSkillCheck() {
        return currentSkillCheck;
    }
    
    public static boolean isFrozen() {
        // Frozen counts only while an instance exists.
        return isFrozen && currentSkillCheck != null;
    }
}

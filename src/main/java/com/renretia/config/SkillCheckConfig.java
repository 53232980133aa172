package com.renretia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

// Clase de configuración para almacenar la configuración principal
public class SkillCheckConfig {
    /**
     * Pretty printing keeps the written file readable for people who edit it by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "deadbyskillcheck.json";
    
    /**
     * Loaded once on the first get() and cached after that, so file edits made later are not seen
     * until the process restarts.
     */
    private static SkillCheckConfig INSTANCE;
    
    // Configuraciones generales
    public boolean enableEffects = true;
    public boolean enableBuffs = true;
    public boolean enableDebuffs = true;
    
    // Listas de efectos personalizables
    // Para usar efectos personalizados, establece useCustomBuffList/useCustomDebuffList en true
    // y agrega IDs de efectos a las listas correspondientes
    // Ejemplos: "minecraft:strength", "minecraft:speed", "minecraft:haste", "minecraft:resistance"
    public boolean useCustomBuffList = false;
    public boolean useCustomDebuffList = false;
    public List<String> buffEffects = new ArrayList<>();
    public List<String> debuffEffects = new ArrayList<>();
    
    // Configuraciones de rango
    public float minSpeedMultiplier = 1.0f; // Multiplicador mínimo de velocidad (100%)
    public float maxSpeedMultiplier = 1.6f; // Multiplicador máximo de velocidad (160%)
    public int minChecks = 1;
    public int maxChecks = 5;
    
    public static SkillCheckConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }
    
    private static SkillCheckConfig load() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path configPath = configDir.resolve(CONFIG_FILE_NAME);
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // file keep the field initial values above.
                SkillCheckConfig config = GSON.fromJson(reader, SkillCheckConfig.class);
                // Gson returns null for an empty file. That case falls through to the defaults
                // below and overwrites the file, the same as an unreadable one.
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonSyntaxException e) {
                // Archivo ilegible: se regenera con la configuración por defecto
            }
        }
        // Crear configuración por defecto
        SkillCheckConfig config = new SkillCheckConfig();
        // Agregar algunos efectos beneficiosos por defecto
        config.buffEffects.add("minecraft:speed");
        // The default effect lists are added only when no usable file exists. A loaded file whose
        // lists are absent or empty keeps them empty.
        config.buffEffects.add("minecraft:strength");
        config.buffEffects.add("minecraft:haste");
        config.buffEffects.add("minecraft:resistance");
        config.buffEffects.add("minecraft:regeneration");
        
        // Agregar algunos debuffs por defecto
        config.debuffEffects.add("minecraft:slowness");
        config.debuffEffects.add("minecraft:weakness");
        config.debuffEffects.add("minecraft:mining_fatigue");
        config.debuffEffects.add("minecraft:nausea");
        config.debuffEffects.add("minecraft:blindness");
        
        // Guardar configuración por defecto
        save(config, configPath);
        return config;
    }
    
    /**
     * Creates the parent directory first so a missing config folder does not fail the write. Write
     * errors are swallowed, so load() still returns the in-memory config even if nothing reached
     * disk.
     */
    private static void save(SkillCheckConfig config, Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            // En este error, solo fallamos silenciosamente
        }
    }
    
    /**
     * Returns null for a null or empty list, an index outside 0..size-1, or an entry that
     * m_135820_ rejects, so callers must handle null. Example: with 5 entries, index 5 gives null.
     */
    public ResourceLocation getEffectIdFromList(List<String> list, int index) {
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            return null;
        }
        String effectId = list.get(index);
        try {
            return ResourceLocation.m_135820_(effectId);
        } catch (Exception e) {
            return null;
        }
    }
}

// Stand-in for the game's SoundManager: finds a sound in assets/NAMESPACE/sounds.json and its files, and keeps what was played.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Reads sounds.json on each call, checks that the sound's files exist, and records the id in
 * played without playing any audio; the game's SoundManager loads sounds.json on resource reload
 * and plays SoundInstances.
 */
public class SoundManager {
    public final List<ResourceLocation> played = new ArrayList<>();

    public void play(SoundEvent sound) {
        ResourceLocation id = sound.location();
        try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json")) {
            JsonObject entry = in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(id.path());
            if (entry != null) {
                for (JsonElement file : entry.getAsJsonArray("sounds")) {
                    ResourceLocation name = ResourceLocation.m_135820_(file.getAsString());
                    if (SoundManager.class.getResource("/assets/" + name.namespace() + "/sounds/" + name.path() + ".ogg") == null) {
                        Minecraft.show("missing sound file " + name + " for " + id);
                        return;
                    }
                }
                played.add(id);
                Minecraft.show("sound played " + id);
                return;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Minecraft.show("missing sound " + id);
    }
}

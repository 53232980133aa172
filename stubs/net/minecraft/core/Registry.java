// Stand-in for the game's Registry: named entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final String name;
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public Registry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation id, T value) {
        // Repeats overwrite here; the game's registry throws on them.
        entries.put(id, value);
    }

    public T m_7745_(ResourceLocation id) {
        return entries.get(id);
    }
}

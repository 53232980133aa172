// Stand-in for the game's PlayerAdvancements: the criteria a player has been awarded, and the advancements made.
package net.minecraft.server;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Set<String> awarded = new HashSet<>();
    public final Set<ResourceLocation> made = new LinkedHashSet<>();

    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !awarded.add(advancement.id() + " " + criterion)) {
            return false;
        }
        // Needs every criterion; the game follows the requirements, which may accept one of a
        // group.
        if (advancement.criteria().stream().allMatch(c -> awarded.contains(advancement.id() + " " + c))) {
            made.add(advancement.id());
            Minecraft.show("advancement made " + advancement.id() + ": " + advancement.title());
        }
        return true;
    }
}

// Stand-in for Forge's NetworkRegistry: makes the mod's channels, and checks their versions when the player joins.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        SimpleChannel channel = new SimpleChannel(name, version, clientAccepts, serverAccepts);
        CHANNELS.add(channel);
        return channel;
    }

    public static void checkVersions() {
        for (SimpleChannel channel : CHANNELS) {
            // Tests each channel's own version against its own two predicates, whereas Forge tests
            // the version the other side sends.
            if (!channel.acceptsOwnVersion()) {
                throw new IllegalStateException("channel " + channel.name + " refuses its version");
            }
        }
    }
}

// Stand-in for Forge's SimpleChannel: numbered packet types, each sent by writing it into a buffer and reading it back on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, Codec<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public boolean acceptsOwnVersion() {
        return clientAccepts.test(version.get()) && serverAccepts.test(version.get());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(index, new Codec<>(type, encoder, decoder, handler));
        Minecraft.show("packet " + index + " on " + name + ": " + type.getSimpleName());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only a target whose m_20148_ equals the local player's gets the message, and other
        // targets get nothing, whereas Forge sends it to that player's connection.
        if (target.player().m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_())) {
            deliver(message, null);
        }
    }

    public <M> void sendToServer(M message) {
        // The handler's sender is element 0 of the m_6846_().m_11314_() list, where Forge gives
        // the player whose connection sent the packet.
        deliver(message, Minecraft.m_91087_().server.m_6846_().m_11314_().get(0));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Map.Entry<Integer, Codec<?>> sent = codecs.entrySet().stream().filter(e -> e.getValue().type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unregistered message " + message.getClass().getName() + " on " + name));
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeInt(sent.getKey());
        ((Codec<M>) sent.getValue()).encoder().accept(message, buffer);
        buffer.flip();
        // Decoding and handling happen inside this same call, so the handler has run before send
        // returns, unlike Forge.
        receive((Codec<Object>) codecs.get(buffer.readInt()), buffer, new NetworkEvent.Context(sender));
    }

    private static <M> void receive(Codec<M> codec, FriendlyByteBuf buffer, NetworkEvent.Context context) {
        codec.handler().accept(codec.decoder().apply(buffer), () -> context);
    }
}

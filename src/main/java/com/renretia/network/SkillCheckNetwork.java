/*
 * Defines the channel and three packets that carry a skill check between server and client. The
 * server sends SkillCheckStartMessage with the zone and timing values of a SkillCheckInstance; the
 * client stamps it with its own clock and game time and stores it in SkillCheckClientData. The
 * client answers with SkillCheckInputMessage holding a grade, which the server turns into
 * completeSkillCheck or missSkillCheck on SkillCheckManager. SkillCheckCompleteMessage tells the
 * client to drop the check and reset its combo. register must run on both sides before any send,
 * since packet ids come from registration order.
 */
package com.renretia.network;

import com.renretia.RenreTia;
import com.renretia.client.SkillCheckClientData;
import com.renretia.skillcheck.SkillCheckInstance;
import com.renretia.skillcheck.SkillCheckManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

// Clase principal de red para todos los paquetes relacionados con skill checks
public class SkillCheckNetwork {
    
    /**
     * Each side accepts the other only when both report this exact string; peers with a different
     * value refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(RenreTia.MOD_ID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals, // Lambda de validación - lado cliente
        PROTOCOL_VERSION::equals  // Lambda de validación - lado servidor
    );
    
    /**
     * Ids are assigned 0, 1, 2 in the order of the calls in register; reordering them changes the
     * ids, and both ends must agree.
     */
    private static int packetId = 0;
    
    public static void register() {
        SkillCheckNetwork.INSTANCE.registerMessage(packetId++, 
            SkillCheckInputMessage.class, 
            SkillCheckInputMessage::encode,
            SkillCheckInputMessage::decode,
            SkillCheckInputMessage::handle);
        
        SkillCheckNetwork.INSTANCE.registerMessage(packetId++, 
            SkillCheckStartMessage.class, 
            SkillCheckStartMessage::encode,
            SkillCheckStartMessage::decode,
            SkillCheckStartMessage::handle);
        
        SkillCheckNetwork.INSTANCE.registerMessage(packetId++, 
            SkillCheckCompleteMessage.class, 
            SkillCheckCompleteMessage::encode,
            SkillCheckCompleteMessage::decode,
            SkillCheckCompleteMessage::handle);
    }
    
    public static void registerClient() {
    }
    
    // Mensaje para iniciar un skill check
    public static class SkillCheckStartMessage {
        private final SkillCheckInstance instance;
        
        public SkillCheckStartMessage(SkillCheckInstance instance) {
            this.instance = instance;
        }
        
        public static void encode(SkillCheckStartMessage msg, FriendlyByteBuf buf) {
            // Six ints are written in a fixed order that decode reads back in the same order, so
            // the two lists must change together.
            buf.writeInt(msg.instance.getTotalDuration());
            buf.writeInt(msg.instance.getSuccessZoneStart());
            buf.writeInt(msg.instance.getSuccessZoneEnd());
            buf.writeInt(msg.instance.getGreatZoneStart());
            buf.writeInt(msg.instance.getGreatZoneEnd());
            buf.writeInt(msg.instance.getGracePeriod());
        }
        
        public static SkillCheckStartMessage decode(FriendlyByteBuf buf) {
            // Start time and start tick are not sent; the receiver sets them in handle.
            return new SkillCheckStartMessage(new SkillCheckInstance(
                buf.readInt(), // totalDuration
                buf.readInt(), // successZoneStart
                buf.readInt(), // successZoneEnd
                buf.readInt(), // greatZoneStart
                buf.readInt(), // greatZoneEnd
                buf.readInt()  // gracePeriod
            ));
        }
        
        public static void handle(SkillCheckStartMessage msg, Supplier<NetworkEvent.Context> ctx) {
            // Work is queued onto the main thread because the handler itself runs on the network
            // thread.
            ctx.get().enqueueWork(() -> {
                // Código del lado cliente solo
                Minecraft minecraft = Minecraft.m_91087_();
                net.minecraft.client.multiplayer.ClientLevel level = minecraft.f_91073_;
                net.minecraft.client.player.LocalPlayer player = minecraft.f_91074_;
                // A start packet that arrives with no world loaded is dropped.
                if (level != null && player != null) {
                    // Inicializar offsets con el tiempo actual del cliente
                    msg.instance.setStartTime(System.currentTimeMillis());
                    msg.instance.setStartTick(level.m_46467_());
                    
                    // Establecer skill check en los datos del cliente
                    SkillCheckClientData.setCurrentSkillCheck(msg.instance);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
    
    // Mensaje para completar un skill check
    public static class SkillCheckCompleteMessage {
        /**
         * Carries no payload; the packet type alone is the signal.
         */
        public static void encode(SkillCheckCompleteMessage msg, FriendlyByteBuf buf) {
            // No data needed
        }
        
        public static SkillCheckCompleteMessage decode(FriendlyByteBuf buf) {
            return new SkillCheckCompleteMessage();
        }
        
        public static void handle(SkillCheckCompleteMessage msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Código del lado cliente solo
                Minecraft minecraft = Minecraft.m_91087_();
                if (minecraft.f_91073_ != null) {
                    // The combo is reset together with the check, so a check ended by the server,
                    // by death or by an error also ends any streak.
                    SkillCheckClientData.clearSkillCheck();
                    SkillCheckClientData.resetCombo();
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
    
    // Mensaje para enviar input de skill check al servidor
    public static class SkillCheckInputMessage {
        private final int result; // 0 = fallo, 1 = éxito, 2 = perfecto
        
        public SkillCheckInputMessage(int result) {
            this.result = result;
        }
        
        public static void encode(SkillCheckInputMessage msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.result);
        }
        
        public static SkillCheckInputMessage decode(FriendlyByteBuf buf) {
            return new SkillCheckInputMessage(buf.readInt());
        }
        
        public static void handle(SkillCheckInputMessage msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Código del lado servidor
                ServerPlayer player = ctx.get().getSender();
                if (player == null) {
                    return;
                }
                
                try {
                    // Any value other than 1 or 2, including negatives, counts as a miss.
                    if (msg.result == 2) {
                        // Perfecto
                        SkillCheckManager.completeSkillCheck(player, true);
                    } else if (msg.result == 1) {
                        // Éxito
                        SkillCheckManager.completeSkillCheck(player, false);
                    } else {
                        // Fallo
                        SkillCheckManager.missSkillCheck(player);
                    }
                } catch (Exception e) {
                    // On failure only the client is told to clear its check; the entry in
                    // SkillCheckManager is not removed here.
                    RenreTia.LOGGER.error("Error processing skill check input: {}", e.getMessage(), e);
                    // Limpiar skill check en caso de error para evitar inconsistencias
                    SkillCheckNetwork.sendSkillCheckComplete(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
    
    // Métodos de utilidad para enviar paquetes
    public static void sendSkillCheckStart(ServerPlayer player, SkillCheckInstance instance) {
        // Null arguments return without sending anything.
        if (player == null || instance == null) {
            return;
        }
        // The packet goes to this one player only.
        SkillCheckNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
            new SkillCheckStartMessage(instance));
    }
    
    public static void sendSkillCheckComplete(ServerPlayer player) {
        if (player == null) {
            return;
        }
        SkillCheckNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
            new SkillCheckCompleteMessage());
    }
    
    public static void sendSkillCheckInput(Player player, int result) {
        if (player == null) {
            return;
        }
        // Solo enviar desde el cliente
        if (!player.m_9236_().f_46443_) {
            return;
        }
        SkillCheckNetwork.INSTANCE.sendToServer(new SkillCheckInputMessage(result));
    }
}

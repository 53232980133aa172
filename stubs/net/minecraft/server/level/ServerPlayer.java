// Stand-in for the game's ServerPlayer: the server's player, with its server and advancements.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, UUID id) {
        super(id, server.level);
        this.server = server;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}

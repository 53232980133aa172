// Stand-in for the game's ClientPacketListener: the client's connection to the server, there once the player has joined.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}

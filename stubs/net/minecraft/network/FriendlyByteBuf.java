// Stand-in for the game's FriendlyByteBuf: a packet's bytes, written and read back.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Fixed at 1024 bytes here; the game's buffer grows as it is written.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);

    public void writeInt(int value) {
        buffer.putInt(value);
    }

    public int readInt() {
        return buffer.getInt();
    }

    public void flip() {
        buffer.flip();
    }
}

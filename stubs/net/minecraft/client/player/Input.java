// Stand-in for the game's Input: the movement keys the local player holds.
package net.minecraft.client.player;

public class Input {
    public boolean f_108572_;
}

// Stand-in for the game's Block: a plain block.
package net.minecraft.world.level.block;

public class Block {
}

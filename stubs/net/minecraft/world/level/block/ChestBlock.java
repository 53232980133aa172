// Stand-in for the game's ChestBlock: a chest.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
}

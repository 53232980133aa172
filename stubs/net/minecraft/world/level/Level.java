// Stand-in for the game's Level: one side's copy of the world, its game time, and a chest at CHEST among plain blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final BlockPos CHEST = new BlockPos(0, 64, 0);
    public final boolean f_46443_;
    public long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(pos.equals(CHEST) ? new ChestBlock() : new Block());
    }
}

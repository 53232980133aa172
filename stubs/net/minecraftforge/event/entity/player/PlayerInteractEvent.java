// Stand-in for Forge's PlayerInteractEvent: a right-click on a block or with an item, on one side, which a listener may refuse.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only player and level; the game's events also give the hand, item stack and clicked
 * face.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private InteractionResult result = InteractionResult.PASS;

    public PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    public void setCancellationResult(InteractionResult result) {
        this.result = result;
    }

    public InteractionResult getCancellationResult() {
        return result;
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockPos pos;

        public RightClickBlock(Player player, BlockPos pos) {
            super(player);
            this.pos = pos;
        }

        public BlockPos getPos() {
            return pos;
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player);
        }
    }
}

// Stand-in for the game's InteractionResult: how a right-click ended.
package net.minecraft.world;

/**
 * Only two of the game's results exist here.
 */
public enum InteractionResult {
    PASS,
    FAIL
}

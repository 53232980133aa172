// Stand-in for the game's LocalPlayer: the client's copy of the player, whose sounds play through the SoundManager.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Input f_108618_ = new Input();

    public LocalPlayer(UUID id, Level level) {
        super(id, level);
    }

    /**
     * Volume and pitch are ignored here, unlike the game.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().play(sound);
    }
}

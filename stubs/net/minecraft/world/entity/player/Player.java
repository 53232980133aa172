// Stand-in for the game's Player, with Entity and LivingEntity folded in: health, effects, movement and the damage that kills.
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class Player {
    private final UUID id;
    private final Level level;
    public float health = 20;
    public boolean creative;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public double[] deltaMovement = new double[3];
    public boolean onGround;
    public boolean sprinting;
    public boolean jumping;
    public boolean f_19864_;
    public float f_19789_;

    public Player(UUID id, Level level) {
        this.id = id;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return id;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new double[] {x, y, z};
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * Takes the full amount each call, even in creative; the game's player is immune in creative
     * and briefly after a hit.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0) {
            return false;
        }
        health = Math.max(0, health - amount);
        Minecraft.show("damage " + amount + " (" + source.msgId() + "), health " + health);
        if (health == 0) {
            Minecraft.show("death");
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        }
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces a same-effect instance; the game merges, keeping the stronger or longer one.
        effects.put(effect.m_19544_(), effect);
        Minecraft.show("effect added " + effect);
        return true;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public boolean m_7500_() {
        return creative;
    }
}

// Stand-in for the game's BuiltInRegistries: the status effect registry, holding every effect of MobEffects.
package net.minecraft.core.registries;

import java.lang.reflect.Field;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

public class BuiltInRegistries {
    public static final Registry<MobEffect> f_256974_ = new Registry<>("mob_effect");

    static {
        for (Field field : MobEffects.class.getFields()) {
            try {
                MobEffect effect = (MobEffect) field.get(null);
                f_256974_.register(effect.id, effect);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for Forge's RenderGuiEvent: Post is posted after the HUD of a frame is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    public static class Post extends RenderGuiEvent {
        private final GuiGraphics graphics;
        private final Window window;
        private final float partialTick;

        public Post(GuiGraphics graphics, Window window, float partialTick) {
            this.graphics = graphics;
            this.window = window;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        public Window getWindow() {
            return window;
        }

        public float getPartialTick() {
            return partialTick;
        }
    }
}

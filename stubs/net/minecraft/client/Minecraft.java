// Stand-in for the game's client, Minecraft: the player's side of the single-player world, its screen, keys, sounds, tick and HUD frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {
    public static final List<String> SHOWN = new ArrayList<>();
    private static Minecraft instance;
    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    /**
     * The GUI size is fixed at 427x240 in this stub; in the game it follows the window size and
     * the GUI scale.
     */
    public final Window window = new Window(427, 240);
    public final List<KeyMapping> keys = new ArrayList<>();
    private final SoundManager sounds = new SoundManager();
    public MinecraftServer server;
    public BufferedImage frame;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return sounds;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Prints what the game shows the player, and keeps it. */
    public static void show(String line) {
        SHOWN.add(line);
        System.out.println(line);
    }

    /** The player joins the single-player server once each channel accepts the other side's version. */
    public void join(MinecraftServer server, ServerPlayer player) {
        NetworkRegistry.checkVersions();
        this.server = server;
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(player.m_20148_(), f_91073_);
        connection = new ClientPacketListener();
        show("player joined");
        render();
    }

    public void setScreen(Screen screen) {
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening()).isCanceled()) {
            show("screen refused " + screen.title);
            return;
        }
        f_91080_ = screen;
        show("screen opened " + screen.title);
    }

    /** Holds down, or lets go of, every key mapping bound to a GLFW key. */
    public void press(int key, boolean down) {
        for (KeyMapping mapping : keys) {
            if (mapping.key == key) {
                mapping.down = down;
            }
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        f_91073_.gameTime++;
        render();
    }

    private void render() {
        GuiGraphics graphics = new GuiGraphics(window);
        // The partial tick is always 0 in this stub, whereas the game passes the fraction of a
        // tick that has passed since the last one.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, window, 0f));
        frame = graphics.image;
    }
}

// Stand-in for the game's launcher, net.minecraft.client.main.Main: the host's part. It loads the mod as Forge would,
// starts the single-player world, joins the player and plays the commands typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

public class Main {
    private static final String USAGE = "commands: tick [N], space, chest, use, attack, inventory, esc, shot FILE, quit";

    public static void main(String[] args) throws Exception {
        // Only a leading --gameDir is read, defaulting to the folder run, and every other argument
        // is ignored, unlike the game's launcher, which parses its options.
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            command(line.trim());
        }
    }

    /** Loads the mod, starts the world and joins the player. */
    public static Minecraft start(Path gameDir) throws Exception {
        Minecraft minecraft = new Minecraft();
        ModLoader.load(gameDir, minecraft.keys);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        server.m_6846_().m_11314_().add(player);
        minecraft.join(server, player);
        return minecraft;
    }

    public static void command(String line) throws IOException {
        Minecraft minecraft = Minecraft.m_91087_();
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "space" -> {
                minecraft.press(GLFW.GLFW_KEY_SPACE, true);
                tick();
                minecraft.press(GLFW.GLFW_KEY_SPACE, false);
                tick();
            }
            case "chest" -> {
                if (onBothSides(player -> new PlayerInteractEvent.RightClickBlock(player, Level.CHEST), "chest right-click")) {
                    minecraft.setScreen(new Screen("chest"));
                }
            }
            case "use" -> {
                if (onBothSides(PlayerInteractEvent.RightClickItem::new, "item use")) {
                    Minecraft.show("item used");
                }
            }
            case "attack" -> {
                if (onBothSides(AttackEntityEvent::new, "attack")) {
                    Minecraft.show("mob hit");
                }
            }
            case "inventory" -> minecraft.setScreen(new Screen("inventory"));
            case "esc" -> {
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_7379_();
                }
            }
            case "shot" -> {
                File file = new File(words.length > 1 ? words[1] : "shot.png");
                ImageIO.write(minecraft.frame, "png", file);
                Minecraft.show("frame written to " + file);
            }
            default -> System.out.println(USAGE);
        }
    }

    /**
     * Runs a server tick and then a client tick on the calling thread, in lockstep, whereas the
     * game's integrated server ticks on a thread of its own.
     */
    private static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.server.tick();
        minecraft.tick();
    }

    /** Posts the player's action on the client, then on the server; false when either side cancels it. */
    private static boolean onBothSides(Function<Player, Event> action, String what) {
        Minecraft minecraft = Minecraft.m_91087_();
        for (Player player : List.of(minecraft.f_91074_, minecraft.server.m_6846_().m_11314_().get(0))) {
            Event event = MinecraftForge.EVENT_BUS.post(action.apply(player));
            if (event.isCanceled()) {
                Minecraft.show(what + " cancelled" + (event instanceof PlayerInteractEvent interact ? ": " + interact.getCancellationResult() : ""));
                return false;
            }
        }
        return true;
    }
}

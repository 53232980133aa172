// Stand-in for Forge's mod loading (FML) on the client: reads mods.toml, constructs the @Mod class, registers its subscribers and fires the registry and setup events.
package net.minecraftforge.fml;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Path gameDir, List<KeyMapping> keys) throws Exception {
        FMLPaths.gameDir = gameDir;
        Path toml = Path.of(ModLoader.class.getResource("/META-INF/mods.toml").toURI());
        // Takes only the first modId; the game's loader reads every [[mods]] entry of mods.toml.
        Matcher modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml, StandardCharsets.UTF_8));
        if (!modIdLine.find()) {
            throw new IllegalStateException("no modId in " + toml);
        }
        String modId = modIdLine.group(1);
        Path root = toml.getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .map(ModLoader::find).toList();
        }
        IEventBus modBus = new FMLJavaModLoadingContext().getModEventBus();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") beside " + toml));
        modClass.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Posted once with no registry; the game posts a RegisterEvent for each registry.
        modBus.post(new RegisterEvent());
        // Listeners run on this thread; the game posts setup events to mods in parallel and runs
        // enqueued work later on the main thread.
        modBus.post(new FMLCommonSetupEvent()).runWork();
        modBus.post(new RegisterKeyMappingsEvent(keys));
        modBus.post(new FMLClientSetupEvent()).runWork();
        Minecraft.show("mod " + modId + " loaded");
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

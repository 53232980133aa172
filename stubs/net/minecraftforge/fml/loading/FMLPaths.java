// Stand-in for Forge's FMLPaths: the config folder, GAMEDIR/config.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.util.function.Supplier;

public enum FMLPaths implements Supplier<Path> {
    CONFIGDIR;

    public static Path gameDir = Path.of("run");

    @Override
    public Path get() {
        return gameDir.resolve("config");
    }
}

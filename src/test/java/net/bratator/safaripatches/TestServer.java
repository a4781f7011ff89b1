package net.bratator.safaripatches;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotServer;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** The server stand-in with the mod, started as the start starts it, once for all tests, in a fresh folder. */
public final class TestServer {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String SAFARI = "cobblesafari:domedimension";
    public static final String DUNGEON = "cobblesafari:dungeon_ruins";

    private static MinecraftServer server;

    /**
     * The server starts once, on first use; synchronized so two tests cannot start it twice.
     */
    public static synchronized MinecraftServer server() {
        if (server == null) {
            // Deleting before the start makes each run begin with a new world and default config.
            delete(Path.of("world"));
            delete(Path.of("config"));
            server = KnotServer.start();
        }
        return server;
    }

    public static synchronized MinecraftServer restart() {
        // server() makes sure there is a server to stop; the world and config folders are kept, so
        // restart tests see what the last run saved.
        KnotServer.stop(server());
        return server = KnotServer.start();
    }

    public static class_3218 level(String dimension) {
        return server().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(dimension)));
    }

    /** A survival player that joined the given dimension. */
    public static class_3222 player(String dimension) {
        return new class_3222(level(dimension), "Tester");
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server().method_3748();
        }
    }

    /** Runs a command as a source of the given permission level; the source keeps the answers. */
    public static class_2168 command(String line, int permission) {
        return KnotServer.runCommand(server(), line, permission);
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes the contents before their folders, since a folder must be
            // empty to be deleted.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

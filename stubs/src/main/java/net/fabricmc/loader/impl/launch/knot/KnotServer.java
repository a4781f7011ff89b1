// Stand-in for Fabric Loader's KnotServer: starts the mods and a dedicated server, ticks it and runs console commands.
package net.fabricmc.loader.impl.launch.knot;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class KnotServer {
    /** The overworld, and the safari and a dungeon dimension that CobbleSafari's data pack brings. */
    public static final List<String> DIMENSIONS = List.of(
            "minecraft:overworld", "cobblesafari:domedimension", "cobblesafari:dungeon_ruins");

    private static boolean modsInitialized;

    /** Initializes the mods (once per process), then creates the server over world/ and starts it. */
    public static MinecraftServer start() {
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        MinecraftServer server = new MinecraftServer(Path.of("world"), DIMENSIONS.stream()
                .map(id -> class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(id))).toList());
        CommandRegistrationCallback.EVENT.invoker().register(server.commands, server.method_30611(),
                class_2170.class_5364.DEDICATED);
        // Both start events fire back to back here, whereas a Minecraft server loads its levels
        // between SERVER_STARTING and SERVER_STARTED.
        ServerLifecycleEvents.SERVER_STARTING.invoker().accept(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().accept(server);
        return server;
    }

    /**
     * Only SERVER_STOPPING fires here. A Minecraft server would go on to save its levels and fire
     * SERVER_STOPPED.
     */
    public static void stop(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(server);
    }

    /** Runs a line as a command of a source with that permission level, which keeps what it was answered. */
    public static class_2168 runCommand(MinecraftServer server, String line, int permission) {
        class_2168 source = new class_2168(server, permission);
        try {
            server.commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.failures.add(e.getMessage());
        }
        return source;
    }

    /**
     * Fabric Loader's KnotServer main hands its arguments to the Knot launcher. This stub instead
     * runs the server itself, reading console lines and ticking every 50 ms.
     */
    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // end of input
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type a command (e.g. mironsafari status), or stop.");
        while (true) {
            long next = System.nanoTime() + 50_000_000L;
            for (String line; (line = lines.poll()) != null; ) {
                line = line.strip().replaceFirst("^/", "");
                if (line.equals("stop")) {
                    stop(server);
                    return;
                }
                if (!line.isEmpty()) { // as the server console, permission 4
                    class_2168 answers = runCommand(server, line, 4);
                    answers.feedback.forEach(System.out::println);
                    answers.failures.forEach(System.out::println);
                }
            }
            server.method_3748();
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
        }
    }
}

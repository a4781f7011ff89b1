// Stand-in for Minecraft's MinecraftServer: a dedicated server with its levels, registries and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

/**
 * A tick here only fires Fabric API's END_SERVER_TICK, with no START_SERVER_TICK and no level
 * ticking as on a real server, and isDedicatedServer is fixed at true.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final class_5455 registries = new class_5455();
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir, List<class_5321<class_1937>> dimensions) {
        this.worldDir = worldDir;
        dimensions.forEach(d -> levels.put(d, new class_3218(this, d)));
    }

    public boolean method_3816() {
        return true;
    }

    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return levels.get(dimension);
    }

    public Path method_27050(class_5218 resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public class_5455 method_30611() {
        return registries;
    }

    /** One server tick; Fabric API's END_SERVER_TICK follows it. */
    public void method_3748() {
        ServerTickEvents.END_SERVER_TICK.invoker().accept(this);
    }
}

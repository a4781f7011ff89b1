// Stand-in for Minecraft's ServerLevel: its players, block and fluid ticks and chunk source.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final List<class_3222> players = new ArrayList<>();
    private final class_6757<class_2248> blockTicks = new class_6757<>();
    private final class_6757<Object> fluidTicks = new class_6757<>();
    private final class_3215 chunkSource = new class_3215();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(server, dimension);
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public class_6757<class_2248> method_14196() {
        return blockTicks;
    }

    public class_6757<Object> method_14179() {
        return fluidTicks;
    }

    public class_3215 method_14178() {
        return chunkSource;
    }
}

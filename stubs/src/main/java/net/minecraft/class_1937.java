// Stand-in for Minecraft's Level: blocks kept per chunk, build height -64 to 320.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179( // OVERWORLD
            class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    private final MinecraftServer server;
    private final class_5321<class_1937> dimension;
    private final Map<Long, class_2818> chunks = new HashMap<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public boolean method_8608() {
        return false;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL),
                k -> new class_2818(this, new class_1923(chunkX, chunkZ)));
    }

    private class_2818 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).method_8320(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) {
            return false;
        }
        chunkAt(pos).setBlockState(pos, state);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).blockEntities.get(pos);
    }

    /** sendBlockUpdated: there are no clients to tell. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5455 method_30349() {
        return server.method_30611();
    }

    /**
     * Minecraft takes both bounds from the dimension type. This stub gives -64 and 320 for every
     * dimension, the safari and dungeon ones included.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }
}

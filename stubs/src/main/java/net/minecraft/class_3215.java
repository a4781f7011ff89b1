// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft;

public final class class_3215 {
    public final class_3898 field_17254 = new class_3898(); // chunkMap
    private final class_7138 randomState = new class_7138();

    public class_7138 method_41248() {
        return randomState;
    }
}

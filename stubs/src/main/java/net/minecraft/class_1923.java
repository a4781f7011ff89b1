// Stand-in for Minecraft's ChunkPos.
package net.minecraft;

public final class class_1923 {
    public final int field_9181; // x
    public final int field_9180; // z

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }
}

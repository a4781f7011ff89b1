// Stand-in for Minecraft's ChunkAccess: a chunk's position and its biome per quart (plains until set).
package net.minecraft;

/**
 * Unlike ChunkAccess, which clamps quart y into the build height, a y outside it throws
 * ArrayIndexOutOfBoundsException here.
 */
public class class_2791 {
    protected final class_1937 level;
    private final class_1923 pos;
    private final class_6880<class_1959>[] biomes;
    public boolean unsaved;

    @SuppressWarnings("unchecked")
    public class_2791(class_1937 level, class_1923 pos) {
        this.level = level;
        this.pos = pos;
        this.biomes = new class_6880[16 * ((level.method_31600() - level.method_31607()) >> 2)];
    }

    public class_1923 method_12004() {
        return pos;
    }

    private int index(int qx, int qy, int qz) {
        return ((qy - (level.method_31607() >> 2)) << 4) | ((qz & 3) << 2) | (qx & 3);
    }

    public void method_38257(class_6780 resolver, class_6544.class_6552 sampler) {
        for (int qy = level.method_31607() >> 2; qy < level.method_31600() >> 2; qy++) {
            for (int qz = pos.field_9180 << 2; qz < (pos.field_9180 << 2) + 4; qz++) {
                for (int qx = pos.field_9181 << 2; qx < (pos.field_9181 << 2) + 4; qx++) {
                    biomes[index(qx, qy, qz)] = resolver.method_38109(qx, qy, qz, sampler);
                }
            }
        }
    }

    public class_6880<class_1959> method_16359(int qx, int qy, int qz) {
        class_6880<class_1959> biome = biomes[index(qx, qy, qz)];
        return biome != null ? biome : class_5455.BIOMES.method_40264(class_5455.PLAINS).orElseThrow();
    }

    public void method_12008(boolean unsaved) {
        this.unsaved = unsaved;
    }
}

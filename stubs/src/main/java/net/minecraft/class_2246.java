// Stand-in for Minecraft's Blocks, and the block registry.
package net.minecraft;

public final class class_2246 {
    public static final class_2378<class_2248> REGISTRY = new class_2378<>(class_7924.field_41254);
    public static final class_2248 field_10124 = REGISTRY.register("minecraft:air", new class_2248()); // AIR
    public static final class_2248 field_10499 = REGISTRY.register("minecraft:barrier", new class_2248()); // BARRIER

    static {
        REGISTRY.register("minecraft:stone", new class_2248());
        REGISTRY.register("minecraft:grass_block", new class_2248());
        REGISTRY.register("minecraft:sand", new class_2248());
    }
}

// Stand-in for Minecraft's Items, and the item registry.
package net.minecraft;

public class class_1802 {
    public static final class_2378<class_1792> REGISTRY = new class_2378<>(class_7924.field_41197);
    public static final class_1792 field_8162 = REGISTRY.register("minecraft:air", new class_1792(64)); // AIR
    public static final class_1792 field_8477 = REGISTRY.register("minecraft:diamond", new class_1792(64)); // DIAMOND
}

// Stand-in for Minecraft's Registries: the keys of the registries.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = root("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = root("worldgen/biome");
    public static final class_5321<class_2378<class_2248>> field_41254 = root("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = root("item");
    static final class_5321<class_2378<class_52>> LOOT_TABLE = root("loot_table");

    private static <T> class_5321<class_2378<T>> root(String name) {
        return class_5321.of(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", name));
    }
}

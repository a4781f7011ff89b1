// Stand-in for Minecraft's RegistryAccess: the server's block and biome registries.
package net.minecraft;

public final class class_5455 implements class_7225.class_7874 {
    public static final class_2378<class_1959> BIOMES = new class_2378<>(class_7924.field_41236);
    static final class_5321<class_1959> PLAINS = class_5321.method_29179(class_7924.field_41236,
            class_2960.method_60655("minecraft", "plains"));

    static {
        BIOMES.register("minecraft:plains", new class_1959());
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key) {
        // Any key other than the block registry's yields the biome registry, where Minecraft
        // throws for a registry it lacks.
        return (class_2378<T>) ((Object) key == class_7924.field_41254 ? class_2246.REGISTRY : BIOMES);
    }

    public <T> class_2378<T> method_46762(class_5321<? extends class_2378<T>> key) {
        return method_30530(key);
    }
}

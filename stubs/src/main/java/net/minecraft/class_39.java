// Stand-in for Minecraft's BuiltInLootTables.
package net.minecraft;

public final class class_39 {
    public static final class_5321<class_52> field_844 = class_5321.of( // EMPTY
            class_7924.LOOT_TABLE.method_29177(), class_2960.method_60655("minecraft", "empty"));
}

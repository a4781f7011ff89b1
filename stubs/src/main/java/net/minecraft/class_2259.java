// Stand-in for Minecraft's BlockStateParser: a block id to the block's default state.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2259 {
    public record class_7211(class_2680 comp_622) {
    }

    /**
     * Block properties in brackets and NBT are not parsed here, and allowNbt is ignored.
     */
    public static class_7211 method_41957(class_7225<class_2248> blocks, String input, boolean allowNbt)
            throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(input);
        class_6880.class_6883<class_2248> block = id == null ? null
                : blocks.method_46746(class_5321.method_29179(class_7924.field_41254, id)).orElse(null);
        if (block == null) {
            throw new CommandSyntaxException("Unknown block type '" + input + "'");
        }
        return new class_7211(block.value().method_9564());
    }
}

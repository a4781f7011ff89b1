// Stand-in for Minecraft's ListTag, over adventure-nbt's ListBinaryTag.
package net.minecraft;

import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Unlike ListTag, compounds got here are detached copies.
 */
public final class class_2499 {
    private final ListBinaryTag list;

    class_2499(ListBinaryTag list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public class_2487 method_10602(int index) {
        return new class_2487(list.getCompound(index));
    }
}

// Stand-in for Minecraft's CompoundTag, over adventure-nbt's immutable CompoundBinaryTag.
package net.minecraft;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Lists read here are snapshots; Minecraft's CompoundTag.getList returns the stored list, so edits
 * to it change the tag.
 */
public final class class_2487 {
    private CompoundBinaryTag tag;

    public class_2487(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public class_2499 method_10554(String key, int type) {
        ListBinaryTag list = tag.getList(key);
        return new class_2499(list.elementType().id() == type ? list : ListBinaryTag.empty());
    }

    public int[] method_10561(String key) {
        return tag.getIntArray(key);
    }

    public class_2487 method_10553() {
        return new class_2487(tag);
    }

    public void method_10551(String key) {
        tag = tag.remove(key);
    }

    public void method_10582(String key, String value) {
        tag = tag.putString(key, value);
    }

    public void method_10569(String key, int value) {
        tag = tag.putInt(key, value);
    }

    public String method_10558(String key) {
        return tag.getString(key);
    }

    public int method_10550(String key) { // getInt
        return tag.getInt(key);
    }
}

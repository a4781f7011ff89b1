// Stand-in for Minecraft's Container (a SimpleContainer: fixed slots of stacks).
package net.minecraft;

import java.util.Arrays;

/**
 * Bad slots throw here; SimpleContainer.getItem returns the empty stack.
 */
public class class_1263 {
    protected final class_1799[] items;

    public class_1263(int size) {
        items = new class_1799[size];
        Arrays.fill(items, class_1799.field_8037);
    }

    public int method_5439() {
        return items.length;
    }

    public class_1799 method_5438(int slot) {
        return items[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        items[slot] = stack;
    }
}

// Stand-in for Minecraft's Inventory: 36 slots that take stacks.
package net.minecraft;

public class class_1661 extends class_1263 {
    public class_1661() {
        super(36);
    }

    /** Adds what fits, filling matching stacks first; true when the whole stack went in. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < items.length && !stack.method_7960(); i++) {
                class_1799 slot = items[i];
                if (pass == 0 && slot.method_31574(stack.method_7909())) {
                    int move = Math.min(stack.method_7947(), stack.method_7909().method_7882() - slot.method_7947());
                    slot.method_7939(slot.method_7947() + move);
                    stack.method_7934(move);
                } else if (pass == 1 && slot.method_7960()) {
                    items[i] = new class_1799(stack.method_7909(), stack.method_7947());
                    stack.method_7939(0);
                }
            }
        }
        return stack.method_7960();
    }
}

// Stand-in for Minecraft's BlockEntity: keeps the tag it was loaded with.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    public class_2487 loaded;
    public boolean changed;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public final void method_58690(class_2487 tag, class_7225.class_7874 registries) {
        loaded = tag;
        method_11014(tag, registries);
    }

    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
    }

    public void method_5431() {
        // This only sets a flag, while Minecraft also marks the chunk unsaved.
        changed = true;
    }
}

// Stand-in for Minecraft's RandomState.
package net.minecraft;

public final class class_7138 {
    private final class_6544.class_6552 sampler = new class_6544.class_6552();

    public class_6544.class_6552 method_42371() {
        return sampler;
    }
}

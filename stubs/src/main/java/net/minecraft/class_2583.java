// Stand-in for Minecraft's Style: colour and boldness.
package net.minecraft;

public record class_2583(Integer color, Boolean bold) {
    public static final class_2583 field_24360 = new class_2583(null, null); // EMPTY

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold);
    }
}

// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), // YELLOW
    field_1061(0xFF5555), // RED
    field_1080(0xAAAAAA); // GRAY

    public final int color;

    class_124(int color) {
        this.color = color;
    }
}

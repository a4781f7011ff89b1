// Stand-in for Minecraft's QuartPos.
package net.minecraft;

public final class class_5742 {
    public static int method_33101(int quart) {
        return quart << 2;
    }
}

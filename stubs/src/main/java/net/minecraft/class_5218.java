// Stand-in for Minecraft's LevelResource: a path inside the world folder.
package net.minecraft;

public record class_5218(String id) {
    public static final class_5218 field_24188 = new class_5218("."); // ROOT
}

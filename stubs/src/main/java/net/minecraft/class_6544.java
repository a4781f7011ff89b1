// Stand-in for Minecraft's Climate; its Sampler is only handed to biome resolvers.
package net.minecraft;

public final class class_6544 {
    public static final class class_6552 {
    }
}

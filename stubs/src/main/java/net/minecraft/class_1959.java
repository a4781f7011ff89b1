// Stand-in for Minecraft's Biome (only its identity matters).
package net.minecraft;

public class class_1959 {
}

// Stand-in for Minecraft's Property: a named block-state property with its default value.
package net.minecraft;

public record class_2769<T extends Comparable<T>>(String name, T defaultValue) {
}

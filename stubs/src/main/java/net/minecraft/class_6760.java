// Stand-in for Minecraft's ScheduledTick.
package net.minecraft;

public record class_6760<T>(T type, class_2338 pos) {
}

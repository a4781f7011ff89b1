// Stand-in for Minecraft's BlockHitResult (passed along, never read).
package net.minecraft;

public class class_3965 {
}

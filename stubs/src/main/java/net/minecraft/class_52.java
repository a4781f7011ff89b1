// Stand-in for Minecraft's LootTable (only its key is used).
package net.minecraft;

public class class_52 {
}

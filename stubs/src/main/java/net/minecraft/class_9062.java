// Stand-in for Minecraft's ItemInteractionResult.
package net.minecraft;

public enum class_9062 {
    field_47728, // SUCCESS
    field_47731  // PASS_TO_DEFAULT_BLOCK_INTERACTION
}

// Stand-in for CobbleSafari's LostItemBlock: its loot table is the one class_4970 derives from its id.
package maxigregrze.cobblesafari.block.misc;

import net.minecraft.class_2248;

public class LostItemBlock extends class_2248 {
}

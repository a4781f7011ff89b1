// Stand-in for CobbleSafari's ModBlocks: the incubator and the lost item block.
package maxigregrze.cobblesafari.init;

import maxigregrze.cobblesafari.block.incubator.IncubatorBlock;
import maxigregrze.cobblesafari.block.misc.LostItemBlock;

import net.minecraft.class_2246;

public final class ModBlocks {
    public static final IncubatorBlock INCUBATOR = class_2246.REGISTRY.register("cobblesafari:incubator", new IncubatorBlock());
    public static final LostItemBlock LOST_ITEM = class_2246.REGISTRY.register("cobblesafari:lost_item", new LostItemBlock());

    /** Registers the blocks (on class load). */
    public static void init() {
    }
}

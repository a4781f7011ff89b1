// Stand-in for CobbleSafari's DungeonTeleportHandler: prepares a portal's dungeon and moves the player into it.
package maxigregrze.cobblesafari.dungeon;

import maxigregrze.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class DungeonTeleportHandler {
    public record DungeonValidationResult(String dimensionId) {}

    public record DungeonPrepResult(class_5321<class_1937> dimension) {}

    /** Null when the portal's structure can't be prepared. */
    public static DungeonPrepResult buildPrepResultFromPortal(class_3222 player, DungeonPortalBlockEntity portal,
            DungeonValidationResult validation) {
        return portal.structureReady ? new DungeonPrepResult(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_12829(validation.dimensionId()))) : null;
    }

    public static void executeDungeonTeleport(class_3222 player, DungeonPortalBlockEntity portal, DungeonPrepResult prep) {
        class_3218 level = player.method_37908().method_8503().method_3847(prep.dimension());
        if (level == null) {
            player.method_43496(class_2561.method_43470("The dungeon is not available."));
            return;
        }
        player.method_14251(level, 0.5, 64, 0.5, player.method_36454(), player.method_36455());
    }
}

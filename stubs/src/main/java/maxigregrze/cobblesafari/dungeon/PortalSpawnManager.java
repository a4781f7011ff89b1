// Stand-in for CobbleSafari's PortalSpawnManager: tells the players near a new dungeon portal.
package maxigregrze.cobblesafari.dungeon;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PortalSpawnManager {
    public static void notifyNearbyPlayers(class_3218 level, class_2338 pos) {
        if (!PortalSpawnConfig.isNotificationEnabled()) {
            return;
        }
        class_2561 message = class_2561.method_43470("A dungeon portal appeared at " + pos.method_10263() + ", "
                + pos.method_10264() + ", " + pos.method_10260() + "!");
        int radius = PortalSpawnConfig.getNotificationRadius();
        for (class_3222 player : level.method_18456()) {
            if (player.method_24515().method_19771(pos, radius)) {
                player.method_43496(message);
            }
        }
    }
}

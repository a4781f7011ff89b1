// Stand-in for CobbleSafari's TeleporterTickHandler: asks a player on a Safari Teleporter to accept, then teleports.
package maxigregrze.cobblesafari.teleporter;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

import maxigregrze.cobblesafari.manager.TimerManager;
import maxigregrze.cobblesafari.network.ModNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TeleporterTickHandler {
    private static final class_2338 SAFARI_SPAWN = new class_2338(0, 100, 0);
    private static final Set<UUID> PENDING = ConcurrentHashMap.newKeySet();

    public static void updatePlayerOnTeleporter(class_3222 player) {
        if (PENDING.add(player.method_5667())) {
            ModNetworking.send(player, "open_tp_accept");
        }
    }

    public static void handleAcceptResponse(class_3222 player, boolean accepted) {
        if (accepted && PENDING.remove(player.method_5667())) {
            teleportToSafari(player);
        } else {
            cancelTeleport(player);
        }
    }

    public static void cancelTeleport(class_3222 player) {
        PENDING.remove(player.method_5667());
    }

    public static void teleportToSafari(class_3222 player) {
        class_3218 safari = player.method_37908().method_8503().method_3847(TimerManager.SAFARI);
        int spawnX = SAFARI_SPAWN.method_10263();
        int spawnZ = SAFARI_SPAWN.method_10260();
        double x = spawnX + 0.5;
        double z = spawnZ + 0.5;
        int teleportY = SAFARI_SPAWN.method_10264();
        player.method_14251(safari, x, teleportY, z, player.method_36454(), player.method_36455());
    }
}

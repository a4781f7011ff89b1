// Stand-in for CobbleSafari's TimerManager: the safari check and each player's stored timer data.
package maxigregrze.cobblesafari.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import maxigregrze.cobblesafari.data.PlayerTimerData;
import net.minecraft.class_3222;

public final class TimerManager {
    private static final Map<UUID, PlayerTimerData> SAVED = new ConcurrentHashMap<>();

    public static boolean isInSafariDimension(class_3222 player) {
        return player.method_37908().method_27983().method_29177().toString().equals("cobblesafari:domedimension");
    }

    /** Loaded from what was last saved. */
    public static PlayerTimerData getPlayerData(class_3222 player) {
        PlayerTimerData saved = SAVED.get(player.method_5667());
        return saved == null ? new PlayerTimerData() : saved.copy();
    }

    public static void savePlayerData(class_3222 player, PlayerTimerData data) {
        SAVED.put(player.method_5667(), data.copy());
    }
}

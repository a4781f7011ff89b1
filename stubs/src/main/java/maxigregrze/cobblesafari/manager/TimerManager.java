// Stand-in for CobbleSafari's TimerManager: the safari check and each player's stored timer data.
package maxigregrze.cobblesafari.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import maxigregrze.cobblesafari.data.PlayerTimerData;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class TimerManager {
    public static final class_5321<class_1937> SAFARI = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60655("cobblesafari", "domedimension"));
    private static final Map<UUID, PlayerTimerData> SAVED = new ConcurrentHashMap<>();

    public static boolean isInSafariDimension(class_3222 player) {
        return player.method_37908().method_27983() == SAFARI;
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

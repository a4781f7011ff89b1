// Stand-in for CobbleSafari's CobbleDollarHelper (CobbleDollars compat): a balance per player.
package maxigregrze.cobblesafari.compat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class CobbleDollarHelper {
    private static final Map<UUID, Integer> BALANCES = new ConcurrentHashMap<>();

    public static int getBalance(class_3222 player) {
        return BALANCES.getOrDefault(player.method_5667(), 0);
    }

    public static void give(class_3222 player, int amount) {
        BALANCES.merge(player.method_5667(), amount, Integer::sum);
    }

    /** Takes the amount when the balance covers it. */
    public static boolean take(class_3222 player, int amount) {
        if (getBalance(player) < amount) {
            return false;
        }
        give(player, -amount);
        return true;
    }
}

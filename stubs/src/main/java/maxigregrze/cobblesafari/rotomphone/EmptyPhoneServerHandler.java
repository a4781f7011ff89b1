// Stand-in for CobbleSafari's EmptyPhoneServerHandler: a fill asked for, confirmed by the client, gives a filled phone.
package maxigregrze.cobblesafari.rotomphone;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import maxigregrze.cobblesafari.init.ModItems;
import maxigregrze.cobblesafari.network.ModNetworking;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public final class EmptyPhoneServerHandler {
    public enum FillTarget { ROTOM_PHONE }

    private record Pending(boolean isFromBlock, int inventorySlot) {
    }

    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    public static void attemptFill(class_3222 player, boolean isFromBlock, class_2338 blockPos, int inventorySlot, FillTarget target) {
        PENDING.put(player.method_5667(), new Pending(isFromBlock, inventorySlot));
        ModNetworking.send(player, "confirm_fill:" + target);
    }

    public static void handleConfirm(class_3222 player, boolean confirmed) {
        Pending pending = PENDING.remove(player.method_5667());
        if (pending == null || !confirmed) {
            return;
        }
        if (!pending.isFromBlock()) { // the empty phone in that slot is used up
            player.method_31548().method_5447(pending.inventorySlot(), class_1799.field_8037);
        }
        player.method_31548().method_7394(new class_1799(ModItems.ROTOM_PHONE, 1));
    }

    public static void clear(UUID player) {
        PENDING.remove(player);
    }
}

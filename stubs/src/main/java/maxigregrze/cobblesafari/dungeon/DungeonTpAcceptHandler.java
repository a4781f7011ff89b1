// Stand-in for CobbleSafari's DungeonTpAcceptHandler: charges a dungeon portal's entry fee, then teleports.
package maxigregrze.cobblesafari.dungeon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import maxigregrze.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import maxigregrze.cobblesafari.compat.CobbleDollarHelper;
import maxigregrze.cobblesafari.compat.EntryFeeHelper;
import maxigregrze.cobblesafari.data.PlayerTimerData;
import maxigregrze.cobblesafari.dungeon.DungeonTeleportHandler.DungeonPrepResult;
import maxigregrze.cobblesafari.manager.TimerManager;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class DungeonTpAcceptHandler {
    private record Countdown(class_3222 player, DungeonPortalBlockEntity portal, DungeonPrepResult prep, long due) {}

    private static final Map<UUID, Countdown> COUNTDOWNS = new ConcurrentHashMap<>();
    private static long tick;

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tick++;
            COUNTDOWNS.values().stream().filter(c -> c.due() <= tick).toList().forEach(c -> {
                COUNTDOWNS.remove(c.player().method_5667());
                DungeonTeleportHandler.executeDungeonTeleport(c.player(), c.portal(), c.prep());
            });
        });
    }

    public static void processDungeonTeleport(class_3222 player, DungeonPortalBlockEntity portal) {
        PlayerTimerData timerData = TimerManager.getPlayerData(player);
        if (!timerData.hasPaidEntryFeeToday()) {
            if (!EntryFeeHelper.tryChargeFee(player, portal.enableFee, portal.feeItem, portal.useCobbledollar, portal.feeAmount)) {
                player.method_43496(class_2561.method_43470("You can't pay the entry fee."));
                return;
            }
            timerData.markEntryFeePaidToday();
            TimerManager.savePlayerData(player, timerData);
        }
        executeTeleportOrCountdown(player, portal, new DungeonTeleportHandler.DungeonValidationResult(portal.dungeonDimension),
                timerData, EntryFeeHelper.getEffectiveFeeType(portal.enableFee, portal.useCobbledollar),
                portal.feeItem, portal.feeAmount);
    }

    private static void executeTeleportOrCountdown(class_3222 player, DungeonPortalBlockEntity portal,
            DungeonTeleportHandler.DungeonValidationResult validation, PlayerTimerData timerData,
            EntryFeeHelper.FeeType feeType, String feeItem, int feeAmount) {
        DungeonPrepResult prep = DungeonTeleportHandler.buildPrepResultFromPortal(player, portal, validation);
        if (prep == null) {
            player.method_43496(class_2561.method_43470("The dungeon could not be prepared."));
        } else if (portal.countdownSeconds <= 0) {
            DungeonTeleportHandler.executeDungeonTeleport(player, portal, prep);
        } else if (COUNTDOWNS.putIfAbsent(player.method_5667(),
                new Countdown(player, portal, prep, tick + portal.countdownSeconds * 20L)) != null) {
            player.method_43496(class_2561.method_43470("A dungeon countdown is already running."));
            if (!timerData.hasPaidEntryFeeToday()) refundFee(player, feeType, feeItem, feeAmount);
        }
    }

    private static void refundFee(class_3222 player, EntryFeeHelper.FeeType feeType, String feeItem, int feeAmount) {
        if (feeType == EntryFeeHelper.FeeType.COBBLEDOLLAR) {
            CobbleDollarHelper.give(player, feeAmount);
        } else if (feeType == EntryFeeHelper.FeeType.ITEM) {
            player.method_31548().method_7394(new class_1799(EntryFeeHelper.resolveItem(feeItem), feeAmount));
        }
    }
}

/*
 * Wraps the fee charge, the paid-day stamp and the teleport steps of DungeonTpAcceptHandler so
 * that a failed dungeon entry gives back what was actually taken. processDungeonTeleport clears
 * two thread-local slots at its start and at its return. Between those points, the charge wrapper
 * stores a Charge and the stamp wrapper stores the PlayerTimerData. The wrappers in
 * executeTeleportOrCountdown read that Charge from the current thread for three things: the
 * paid-today answer, the prep-failure refund and the post-teleport dimension check. The
 * overwritten refundFee also routes into the same refund helper, which removes the Charge before
 * paying, so a second failure path in one call refunds nothing more.
 */
package net.bratator.safaripatches.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import maxigregrze.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import maxigregrze.cobblesafari.compat.CobbleDollarHelper;
import maxigregrze.cobblesafari.compat.EntryFeeHelper;
import maxigregrze.cobblesafari.data.PlayerTimerData;
import maxigregrze.cobblesafari.dungeon.DungeonDimensions;
import maxigregrze.cobblesafari.dungeon.DungeonTeleportHandler;
import maxigregrze.cobblesafari.dungeon.DungeonTpAcceptHandler;
import maxigregrze.cobblesafari.manager.TimerManager;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records the entry fee actually charged during {@code processDungeonTeleport} and
 * refunds it when the teleport does not go through: structure preparation failing,
 * the teleport not reaching a dungeon dimension, or the countdown not starting.
 * A refund also resets the paid-day stamp, so the player can pay again.
 */
@Mixin(DungeonTpAcceptHandler.class)
public abstract class DungeonTpAcceptHandlerMixin {

    /**
     * Holds the cobbledollar choice and fee item as passed. For item fees, feeAmount is the amount
     * measured from the inventory; for other fees, it is the amount passed in.
     */
    private record Charge(boolean useCobbledollar, String feeItem, int feeAmount) {}

    /**
     * Per-thread slot, so a charge recorded on one thread is never visible on another; null means
     * nothing is owed back.
     */
    private static final ThreadLocal<Charge> BRATATOR$CHARGE = new ThreadLocal<>();

    /**
     * The timer data whose paid-day stamp was set in this call; the refund resets it and saves it.
     */
    private static final ThreadLocal<PlayerTimerData> BRATATOR$TIMER = new ThreadLocal<>();

    @Inject(method = "processDungeonTeleport", at = @At("HEAD"))
    private static void bratator$begin(CallbackInfo ci) {
        // Clears leftovers before the charge step, so a refund in this call can only use values
        // recorded in this call.
        BRATATOR$CHARGE.remove();
        BRATATOR$TIMER.remove();
    }

    // Fail-safe: a leaked charge would refund the NEXT accept on this thread.
    @Inject(method = "processDungeonTeleport", at = @At("RETURN"))
    private static void bratator$end(CallbackInfo ci) {
        BRATATOR$CHARGE.remove();
        BRATATOR$TIMER.remove();
    }

    @WrapOperation(method = "processDungeonTeleport",
            at = @At(value = "INVOKE",
                    target = "Lmaxigregrze/cobblesafari/compat/EntryFeeHelper;tryChargeFee(Lnet/minecraft/class_3222;ZLjava/lang/String;ZI)Z"))
    private static boolean bratator$recordCharge(class_3222 player, boolean enableFee, String feeItem, boolean useCobbledollar, int feeAmount, Operation<Boolean> original) {
        // The item amount actually taken is measured from the inventory before and
        // after the charge, never assumed.
        boolean itemFee = EntryFeeHelper.getEffectiveFeeType(enableFee, useCobbledollar) == EntryFeeHelper.FeeType.ITEM;
        // Air stands for "no item" both for non-item fees and for an item name that does not
        // resolve, and it skips counting.
        class_1792 item = itemFee ? EntryFeeHelper.resolveItem(feeItem) : class_1802.field_8162;
        int before = item != class_1802.field_8162 ? EntryFeeHelper.countItemInInventory(player, item) : 0;
        boolean charged = original.call(player, enableFee, feeItem, useCobbledollar, feeAmount);
        // An item fee that resolves to air records nothing paid.
        if (charged && enableFee) {
            // Example: 10 in the inventory before and 7 after gives paid = 3; a count that rose
            // clamps to 0. Cobbledollar fees record feeAmount unchanged.
            int paid = itemFee
                    ? (item != class_1802.field_8162
                            ? Math.max(0, before - EntryFeeHelper.countItemInInventory(player, item)) : 0)
                    : feeAmount;
            // Recorded only when the charge succeeded with fees enabled; a failed or disabled
            // charge leaves the slot null, so nothing is refunded.
            BRATATOR$CHARGE.set(new Charge(useCobbledollar, feeItem, paid));
        }
        return charged;
    }

    @WrapOperation(method = "processDungeonTeleport",
            at = @At(value = "INVOKE",
                    target = "Lmaxigregrze/cobblesafari/data/PlayerTimerData;markEntryFeePaidToday()V"))
    private static void bratator$recordTimer(PlayerTimerData timerData, Operation<Void> original) {
        // Captured before the original stamping runs; the refund later calls resetEntryFeePayDay
        // on this same object.
        BRATATOR$TIMER.set(timerData);
        original.call(timerData);
    }

    @WrapOperation(method = "executeTeleportOrCountdown",
            at = @At(value = "INVOKE",
                    target = "Lmaxigregrze/cobblesafari/data/PlayerTimerData;hasPaidEntryFeeToday()Z"))
    private static boolean bratator$paidMeansNotChargedNow(PlayerTimerData timerData, Operation<Boolean> original) {
        // Answers from this process's own charge record instead of the stored flag:
        // "paid" only when nothing was charged now.
        return BRATATOR$CHARGE.get() == null;
    }

    @WrapOperation(method = "executeTeleportOrCountdown",
            at = @At(value = "INVOKE",
                    target = "Lmaxigregrze/cobblesafari/dungeon/DungeonTeleportHandler;buildPrepResultFromPortal(Lnet/minecraft/class_3222;Lmaxigregrze/cobblesafari/block/dungeon/DungeonPortalBlockEntity;Lmaxigregrze/cobblesafari/dungeon/DungeonTeleportHandler$DungeonValidationResult;)Lmaxigregrze/cobblesafari/dungeon/DungeonTeleportHandler$DungeonPrepResult;"))
    private static DungeonTeleportHandler.DungeonPrepResult bratator$refundOnPrepFailure(class_3222 player, DungeonPortalBlockEntity portal, DungeonTeleportHandler.DungeonValidationResult validation, Operation<DungeonTeleportHandler.DungeonPrepResult> original) {
        // Only a null prep result counts as a failure; the result is passed back unchanged either
        // way.
        DungeonTeleportHandler.DungeonPrepResult result = original.call(player, portal, validation);
        if (result == null) {
            bratator$refundCharge(player, "structure preparation failed");
        }
        return result;
    }

    @WrapOperation(method = "executeTeleportOrCountdown",
            at = @At(value = "INVOKE",
                    target = "Lmaxigregrze/cobblesafari/dungeon/DungeonTeleportHandler;executeDungeonTeleport(Lnet/minecraft/class_3222;Lmaxigregrze/cobblesafari/block/dungeon/DungeonPortalBlockEntity;Lmaxigregrze/cobblesafari/dungeon/DungeonTeleportHandler$DungeonPrepResult;)V"))
    private static void bratator$refundOnTeleportAbort(class_3222 player, DungeonPortalBlockEntity portal, DungeonTeleportHandler.DungeonPrepResult prep, Operation<Void> original) {
        // The original teleport runs first, so the check below sees where the player actually
        // ended up.
        original.call(player, portal, prep);
        // a player still present but outside any dungeon dimension did not arrive
        if (BRATATOR$CHARGE.get() != null
                && !player.method_31481()) {
            // The identifier of the player's current dimension key, as a string, is what
            // isDungeonDimension is given.
            String dimension = player.method_37908().method_27983().method_29177().toString();
            if (!DungeonDimensions.isDungeonDimension(dimension)) {
                bratator$refundCharge(player, "teleport did not reach the dungeon");
            }
        }
    }

    /**
     * @reason Refunds the charge recorded by this mixin instead of the passed fee values.
     */
    @Overwrite
    private static void refundFee(class_3222 player, EntryFeeHelper.FeeType feeType, String feeItem, int feeAmount) {
        // Ignores the passed type, item and amount; when no Charge was recorded on this thread,
        // nothing is refunded.
        bratator$refundCharge(player, "countdown did not start");
    }

    private static void bratator$refundCharge(class_3222 player, String reason) {
        Charge charge = BRATATOR$CHARGE.get();
        if (charge == null) {
            return;
        }
        // Removed before paying, so any later failure path in the same call finds null and cannot
        // refund a second time.
        BRATATOR$CHARGE.remove();
        // The enable flag is passed as true because a Charge exists only for an enabled fee, so
        // the type follows the recorded cobbledollar choice alone.
        EntryFeeHelper.FeeType type = EntryFeeHelper.getEffectiveFeeType(true, charge.useCobbledollar());
        if (type == EntryFeeHelper.FeeType.COBBLEDOLLAR) {
            CobbleDollarHelper.give(player, charge.feeAmount());
        } else if (type == EntryFeeHelper.FeeType.ITEM) {
            // The item is resolved again from the stored name; a name that now resolves to air
            // gives no item back, but the stamp is still reset.
            class_1792 item = EntryFeeHelper.resolveItem(charge.feeItem());
            if (item != class_1802.field_8162) {
                int remaining = charge.feeAmount();
                while (remaining > 0) {
                    // Stacks are capped by the item's method_7882 value. Example: 70 owed with a
                    // cap of 64 gives a stack of 64, then a stack of 6.
                    int count = Math.min(remaining, item.method_7882());
                    class_1799 stack = new class_1799(item, count);
                    player.method_31548().method_7394(stack);
                    // Whatever the inventory insert did not take stays in the stack and is dropped
                    // at the player, so no part of the refund is lost.
                    if (!stack.method_7960()) {
                        player.method_7328(stack, false);
                    }
                    remaining -= count;
                }
            }
        }
        // Set only when markEntryFeePaidToday ran in this call; otherwise the stamp is left alone.
        PlayerTimerData timer = BRATATOR$TIMER.get();
        if (timer != null) {
            // clear the paid-day stamp so the refunded fee can be paid again
            timer.resetEntryFeePayDay();
            TimerManager.savePlayerData(player, timer);
        }
        // Logs the amount, the currency or item, the fee type and the failure path that triggered
        // the refund.
        BratatorSafariPatches.LOGGER.info("Refunded dungeon entry fee to {} ({}x {}, {}): {}",
                player.method_7334().getName(), charge.feeAmount(),
                type == EntryFeeHelper.FeeType.COBBLEDOLLAR ? "CobbleDollars" : charge.feeItem(),
                type, reason);
    }
}

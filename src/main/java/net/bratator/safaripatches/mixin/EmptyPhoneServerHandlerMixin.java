/*
 * Cancels the empty Rotom Phone's fill and confirm handlers at their start whenever the
 * rotomPhoneEnabled config flag is false, so the original method bodies do not run. The flag is
 * read at the head of each call, so each attempt is decided on its own.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.rotomphone.EmptyPhoneServerHandler;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EmptyPhoneServerHandler.class)
public abstract class EmptyPhoneServerHandlerMixin {

    /**
     * Cancels filling and confirming while the Rotom Phone is disabled, telling the
     * player why.
     */
    @Inject(method = "attemptFill", at = @At("HEAD"), cancellable = true)
    private static void bratator$fillDisabled(class_3222 player, boolean isFromBlock, class_2338 blockPos, int inventorySlot, EmptyPhoneServerHandler.FillTarget target, CallbackInfo ci) {
        if (!BratatorSafariPatches.config().rotomPhoneEnabled) {
            player.method_7353(class_2561.method_43470("The Rotom Phone is disabled on this server.")
                    .method_27692(class_124.field_1080), true);
            ci.cancel();
        }
    }

    @Inject(method = "handleConfirm", at = @At("HEAD"), cancellable = true)
    private static void bratator$confirmDisabled(class_3222 player, boolean confirmed, CallbackInfo ci) {
        if (!BratatorSafariPatches.config().rotomPhoneEnabled) {
            // Clears what the handler holds for this player's id before cancelling, so no earlier
            // fill is left waiting on a confirm that will never run.
            EmptyPhoneServerHandler.clear(player.method_5667());
            // Only an accepting confirm gets the notice; a declined confirm is cancelled silently.
            if (confirmed) {
                player.method_7353(class_2561.method_43470("The Rotom Phone is disabled on this server.")
                        .method_27692(class_124.field_1080), true);
            }
            ci.cancel();
        }
    }
}

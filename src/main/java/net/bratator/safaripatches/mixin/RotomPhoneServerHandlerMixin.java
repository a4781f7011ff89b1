/*
 * Each of the two static HEAD injections reads rotomPhoneEnabled on every call and stores nothing
 * itself. While the flag is true, each returns at once and the original method runs as written.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.network.RotomPhoneActionPayload;
import maxigregrze.cobblesafari.rotomphone.RotomPhoneServerHandler;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// rotomPhoneEnabled set to false disables the Rotom Phone on the server:
// openPhone is cancelled with an action-bar notice, handleAction is
// cancelled silently.
@Mixin(RotomPhoneServerHandler.class)
public abstract class RotomPhoneServerHandlerMixin {

    @Inject(method = "openPhone", at = @At("HEAD"), cancellable = true)
    private static void bratator$phoneDisabled(class_3222 player, class_1799 phone, CallbackInfo ci) {
        // Returning without calling cancel leaves the original openPhone to run in full.
        if (BratatorSafariPatches.config().rotomPhoneEnabled) return;
        player.method_7353(class_2561.method_43470("The Rotom Phone is disabled on this server.")
                .method_27692(class_124.field_1080), true);
        // Cancelling at HEAD skips the whole original openPhone body, so only the notice remains.
        ci.cancel();
    }

    @Inject(method = "handleAction", at = @At("HEAD"), cancellable = true)
    private static void bratator$phoneActionsDisabled(class_3222 player, RotomPhoneActionPayload payload, CallbackInfo ci) {
        // Incoming actions are refused as well, so an action that reaches the server while the
        // flag is false does nothing.
        if (BratatorSafariPatches.config().rotomPhoneEnabled) return;
        // No notice here, unlike openPhone, so the player gets no message for a dropped action.
        ci.cancel();
    }
}

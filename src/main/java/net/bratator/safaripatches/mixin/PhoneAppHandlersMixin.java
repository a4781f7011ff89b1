package net.bratator.safaripatches.mixin;

import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the phone's server-side app handlers and RotoGlide requests while the
 * Rotom Phone is disabled.
 */
@Mixin(targets = {
        "maxigregrze/cobblesafari/network/GtsAppServerHandler",
        "maxigregrze/cobblesafari/network/WonderAppServerHandler",
        "maxigregrze/cobblesafari/network/UnionAppServerHandler",
        "maxigregrze/cobblesafari/network/ChatAppServerHandler",
        "maxigregrze/cobblesafari/rotomphone/RotoGlideServerLogic"
})
public abstract class PhoneAppHandlersMixin {

    @Inject(method = {"handle", "onRotoGlideRequest"}, at = @At("HEAD"), cancellable = true,
            require = 1) // each target must have one of the entry points
    private static void bratator$appDisabled(CallbackInfo ci) {
        if (!BratatorSafariPatches.config().rotomPhoneEnabled) {
            ci.cancel();
        }
    }
}

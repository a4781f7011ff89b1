package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.network.ModNetworking;
import maxigregrze.cobblesafari.teleporter.TeleporterTickHandler;

import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.bratator.safaripatches.safari.SafariBuild;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The Safari Build gates the teleport into the Safari:
// while SafariBuild reports a refusal, accepting the teleport and the
// teleport itself are refused with a message. While a build is in use, the
// landing coordinates are taken from SafariBuild.pickLanding() instead.
@Mixin(TeleporterTickHandler.class)
public abstract class TeleporterTickHandlerMixin {

    // The landing spot is picked once in the x handler; z and y are kept
    // here for the following @ModifyVariable handlers.
    @Unique private static double bratator$pendingZ;
    /**
     * These are static and shared by all calls. They assume the x, z and y stores happen in that
     * order within one teleportToSafari call.
     */
    @Unique private static int bratator$pendingY;

    @Inject(method = "handleAcceptResponse", at = @At("HEAD"), cancellable = true)
    private static void bratator$waitForBuild(class_3222 player, boolean accepted, CallbackInfo ci) {
        // A declined response always goes through the original code.
        if (!accepted) return;
        String refusal = SafariBuild.entryRefusal();
        // A null refusal means entry is allowed.
        if (refusal == null) return;
        // Drop the pending teleport and close the accept screen on the client.
        TeleporterTickHandler.cancelTeleport(player);
        ModNetworking.sendCloseTpAccept(player);
        player.method_43496(class_2561.method_43470(refusal).method_27692(class_124.field_1054));
        ci.cancel();
    }

    // Checked again right before the teleport itself.
    @Inject(method = "teleportToSafari", at = @At("HEAD"), cancellable = true)
    private static void bratator$lastCheck(class_3222 player, CallbackInfo ci) {
        String refusal = SafariBuild.entryRefusal();
        if (refusal == null) return;
        // At this point the screen is only closed and the teleport stopped; cancelTeleport is not
        // called here.
        ModNetworking.sendCloseTpAccept(player);
        player.method_43496(class_2561.method_43470(refusal).method_27692(class_124.field_1054));
        ci.cancel();
    }

    /**
     * Ordinals count locals of the same type: x is the first double, z the second double, and
     * teleportY the third int.
     */
    @ModifyVariable(method = "teleportToSafari", at = @At("STORE"), ordinal = 0)
    private static double bratator$landingX(double x) {
        // pickLanding runs once per teleport, and only here. The z and y handlers reuse its
        // result.
        if (!SafariBuild.inUse()) return x;
        class_243 spot = SafariBuild.pickLanding();
        bratator$pendingZ = spot.field_1350;
        // The cast truncates toward zero, so 64.9 becomes 64 and -0.5 becomes 0.
        bratator$pendingY = (int) spot.field_1351;
        return spot.field_1352;
    }

    @ModifyVariable(method = "teleportToSafari", at = @At("STORE"), ordinal = 1)
    private static double bratator$landingZ(double z) {
        // pendingZ is only meaningful if inUse() was also true when the x handler ran in this same
        // call.
        return SafariBuild.inUse() ? bratator$pendingZ : z;
    }

    @ModifyVariable(method = "teleportToSafari", at = @At("STORE"), ordinal = 2)
    private static int bratator$landingY(int teleportY) {
        return SafariBuild.inUse() ? bratator$pendingY : teleportY;
    }
}

package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.block.teleporter.SafariTeleporterBlock;
import maxigregrze.cobblesafari.teleporter.TeleporterTickHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The Safari Teleporter can be switched off and works in listed
// dimensions.
// safariTeleporterEnabled set to false cancels the block's entityInside
// with a "disabled" notice. Outside the overworld, a player standing on the
// block in a dimension listed in the config is handed to the teleporter
// tick handler.
@Mixin(SafariTeleporterBlock.class)
public abstract class SafariTeleporterBlockMixin {

    /**
     * Called for each entity inside the block, on both sides. Only the server side is changed.
     */
    @Inject(method = "method_9548", at = @At("HEAD"), cancellable = true)
    private void bratator$allowListedDimensions(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, CallbackInfo ci) {
        // The client side always keeps the original behaviour, even while the teleporter is
        // disabled.
        if (level.method_8608()) return;
        if (!BratatorSafariPatches.config().safariTeleporterEnabled) {
            if (entity instanceof class_3222 p) BratatorSafariPatches.disabledNotice(p, "Safari Teleporters are disabled on this server.");
            // Cancelled for every entity, not only players, so the block does nothing on the
            // server while disabled.
            ci.cancel();
            return;
        }
        if (!(entity instanceof class_3222 player) || level.method_27983() == class_1937.field_25179) return;
        // In the overworld, and in dimensions not on the list, the original
        // handling runs unchanged.
        if (BratatorSafariPatches.config().teleporterDimensions.contains(level.method_27983().method_29177().toString())) {
            TeleporterTickHandler.updatePlayerOnTeleporter(player);
            ci.cancel();
        }
    }
}

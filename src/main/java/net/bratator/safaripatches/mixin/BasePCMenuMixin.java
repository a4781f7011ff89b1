package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.block.basepc.BasePCMenu;
import maxigregrze.cobblesafari.init.ModItems;

import net.minecraft.class_1263;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Refuses menu button 3 while a creative flag sits in the flag slot, unless the
 * clicking player is in creative mode. All other buttons are left untouched.
 */
@Mixin(BasePCMenu.class)
public abstract class BasePCMenuMixin {

    private static final int BRATATOR$FLAG_BUTTON = 3;

    @Shadow @Final private class_1263 flagContainer;

    @Inject(method = "method_7604", at = @At("HEAD"), cancellable = true)
    private void bratator$creativeFlagNeedsCreative(class_1657 player, int buttonId, CallbackInfoReturnable<Boolean> cir) {
        // method_7604 = clickMenuButton
        if (buttonId == BRATATOR$FLAG_BUTTON && flagContainer.method_5438(0).method_31574(ModItems.FLAG_CREATIVE) && !player.method_7337()) {
            cir.setReturnValue(false);
        }
    }
}

/*
 * Before method_39363 runs on a class_6757, it asks SafariBuild.holdTick about this instance and
 * the given tick; a true answer cancels the method.
 */
package net.bratator.safaripatches.mixin;

import net.minecraft.class_6757;
import net.minecraft.class_6760;
import net.bratator.safaripatches.safari.SafariBuild;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Holds back scheduled ticks of a level while SafariBuild has ticks paused for it.
 */
@Mixin(class_6757.class)
public abstract class LevelTicksMixin {

    @Inject(method = "method_39363", at = @At("HEAD"), cancellable = true)
    private void bratator$holdDuringSafariBuild(class_6760<?> tick, CallbackInfo ci) {
        // The cast through Object lets the mixin instance be passed as its target type.
        if (SafariBuild.holdTick((class_6757) (Object) this, tick)) {
            ci.cancel();
        }
    }
}

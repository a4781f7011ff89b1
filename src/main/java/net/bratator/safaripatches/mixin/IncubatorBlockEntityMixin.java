/*
 * Hooks the end of the incubator block entity's data load so the value it just read can be
 * corrected before anything uses it.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.block.incubator.IncubatorBlockEntity;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps totalTicks positive after loading: a loaded value of zero or less is
 * clamped to 1.
 */
@Mixin(IncubatorBlockEntity.class)
public abstract class IncubatorBlockEntityMixin {

    /**
     * The shadow field refers to the incubator's own totalTicks, so the assignment below changes
     * the loaded block entity itself.
     */
    @Shadow private int totalTicks;

    /**
     * TAIL runs after the load has assigned totalTicks; for example, a stored 0 or -5 becomes 1.
     */
    @Inject(method = "method_11014", at = @At("TAIL"))
    private void bratator$clampTotalTicks(class_2487 tag, class_7225.class_7874 registries, CallbackInfo ci) {
        if (totalTicks <= 0) {
            totalTicks = 1;
        }
    }
}

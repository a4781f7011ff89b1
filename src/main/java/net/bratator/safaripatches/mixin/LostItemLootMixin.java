/*
 * Hooks the loot-table key getter of the base block class, which every block passes through. It
 * returns early only for lost item blocks, and every other block falls through to its normal
 * lookup.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.block.misc.LostItemBlock;

import net.minecraft.class_39;
import net.minecraft.class_4970;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Lost item blocks drop nothing: their loot table key is replaced by the empty table.
@Mixin(class_4970.class)
public abstract class LostItemLootMixin {

    @Inject(method = "method_26162", at = @At("HEAD"), cancellable = true)
    private void bratator$lostItemDropsNothing(CallbackInfoReturnable<class_5321<class_52>> cir) {
        // The cast to Object is needed because the mixin class is not a LostItemBlock at compile
        // time; at runtime this is the block instance.
        if ((Object) this instanceof LostItemBlock) {
            cir.setReturnValue(class_39.field_844);
        }
    }
}

package net.bratator.safaripatches.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;

import maxigregrze.cobblesafari.influence.ShinyBoostEvent;

import net.minecraft.class_3222;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Shiny-chance boosts only take effect in the Safari or in dungeons:
// the boost lambda in ShinyBoostEvent.handle is hooked at HEAD; outside
// the Safari and outside dungeons the current rate is returned unchanged.
@Mixin(ShinyBoostEvent.class)
public abstract class ShinyBoostEventMixin {

    /**
     * Only acts while boostsSafariAndDungeonsOnly is on. Otherwise the boost applies to every
     * player.
     */
    @Inject(method = "lambda$handle$1", at = @At("HEAD"), cancellable = true)
    private static void bratator$safariOnlyShinyBoost(Float currentRate, class_3222 player, Pokemon pokemon,
                                                   CallbackInfoReturnable<Float> cir) {
        // Without a player the boost is left alone.
        if (player != null && BratatorSafariPatches.config().boostsSafariAndDungeonsOnly
                && !BratatorSafariPatches.inSafariOrDungeon(player)) {
            // Returns the incoming rate untouched, so a rate of 0.01 stays 0.01. Changes made
            // before this step are kept.
            cir.setReturnValue(currentRate);
        }
    }
}

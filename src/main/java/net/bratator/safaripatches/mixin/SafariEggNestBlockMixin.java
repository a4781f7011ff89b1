/*
 * Both use handlers check eggNestsGiveEggs at HEAD and, while it is false, end the call by setting
 * a return value. They share one notice helper, which only sends a message on the server. The
 * config is read on each use, and nothing else is stored here.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.block.misc.SafariEggNestBlock;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9062;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Safari egg nests gate their egg output on eggNestsGiveEggs:
// while it is off, both use entry points (without and with an item) show
// a "disabled" notice and return early instead of handing out eggs.
@Mixin(SafariEggNestBlock.class)
public abstract class SafariEggNestBlockMixin {

    @Inject(method = "method_55766", at = @At("HEAD"), cancellable = true)
    private void bratator$noEggs(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit,
                              CallbackInfoReturnable<class_1269> cir) {
        if (BratatorSafariPatches.config().eggNestsGiveEggs) return;
        notice(level, player);
        // setReturnValue on a cancellable callback cancels it and returns this result instead of
        // running the original.
        cir.setReturnValue(class_1269.field_5812);
    }

    @Inject(method = "method_55765", at = @At("HEAD"), cancellable = true)
    private void bratator$noEggsWithItem(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_1268 hand, class_3965 hit,
                                      CallbackInfoReturnable<class_9062> cir) {
        // Same check as the no-item case, so holding an item does not get around the flag.
        if (BratatorSafariPatches.config().eggNestsGiveEggs) return;
        notice(level, player);
        // This entry point returns a class_9062 rather than a class_1269, so it needs its own
        // constant.
        cir.setReturnValue(class_9062.field_47728);
    }

    private static void notice(class_1937 level, class_1657 player) {
        // On the client, or when the player is not a class_3222, no message is sent. The caller
        // has already set the early return in either case, so the egg is blocked on both sides.
        if (level.method_8608() || !(player instanceof class_3222 serverPlayer)) return;
        BratatorSafariPatches.disabledNotice(serverPlayer, "Egg nests are disabled on this server.");
    }
}

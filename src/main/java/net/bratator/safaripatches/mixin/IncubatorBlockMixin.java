package net.bratator.safaripatches.mixin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import maxigregrze.cobblesafari.block.incubator.IncubatorBlock;
import maxigregrze.cobblesafari.block.incubator.IncubatorBlockEntity;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9062;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Incubator patches:
 *
 * (1) NEW EGGS: with incubatorAcceptsEggs off, an empty incubator refuses items.
 * (2) RETRIEVAL: retrieving with a poke ball is refused while both party and PC
 *     are full.
 * (3) OVERFLOW: a retrieved Pokemon that does not fit in the party goes to the PC.
 * (4) SHINY RATE: uses Cobblemon's configured shiny rate, at least 1.
 */
@Mixin(IncubatorBlock.class)
public abstract class IncubatorBlockMixin {

    @Inject(method = "method_55765", at = @At("HEAD"), cancellable = true)
    private void bratator$noNewEggs(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit, CallbackInfoReturnable<class_9062> cir) {
        if (BratatorSafariPatches.config().incubatorAcceptsEggs || stack.method_7960()) {
            return;
        }
        if (state.method_11654(IncubatorBlock.STATE) != 0) {
            // only an empty incubator refuses; other states keep their interactions
            return;
        }
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            BratatorSafariPatches.disabledNotice(serverPlayer, "Egg Incubators are disabled on this server.");
        }
        cir.setReturnValue(class_9062.field_47728);
    }

    // poke ball use in state 6 is refused with a message when there is nowhere to put the Pokemon
    @Inject(method = "method_55765", at = @At("HEAD"), cancellable = true)
    private void bratator$refuseWhenNoSpace(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit, CallbackInfoReturnable<class_9062> cir) {
        if (level.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return;
        }
        if (!(stack.method_7909() instanceof PokeBallItem)
                || !(level.method_8321(pos) instanceof IncubatorBlockEntity)
                || state.method_11654(IncubatorBlock.STATE) != 6) {
            return;
        }
        PokemonStoreManager storage = Cobblemon.INSTANCE.getStorage();
        boolean partyHasRoom = storage.getParty(serverPlayer).getFirstAvailablePosition() != null;
        boolean pcHasRoom = storage.getPC(serverPlayer).getFirstAvailablePosition() != null;
        if (!partyHasRoom && !pcHasRoom) {
            serverPlayer.method_43496(class_2561.method_43470(
                    "Your party and PC are full — make room before retrieving this Pokemon.")
                    .method_27692(class_124.field_1061));
            cir.setReturnValue(class_9062.field_47728);
        }
    }

    // a full party sends the Pokemon to the PC instead of failing
    @WrapOperation(method = "method_55765",
            at = @At(value = "INVOKE",
                    target = "Lcom/cobblemon/mod/common/api/storage/party/PlayerPartyStore;add(Lcom/cobblemon/mod/common/pokemon/Pokemon;)Z"))
    private boolean bratator$partyThenPc(PlayerPartyStore party, Pokemon pokemon, Operation<Boolean> original,
            class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (original.call(party, pokemon)) {
            return true;
        }
        if (player instanceof class_3222 serverPlayer) {
            boolean stored = Cobblemon.INSTANCE.getStorage().getPC(serverPlayer).add(pokemon);
            if (stored) {
                serverPlayer.method_43496(class_2561.method_43470(
                        "Your party is full — " + pokemon.getSpecies().getName()
                                + " was sent to your PC.")
                        .method_27692(class_124.field_1054));
            } else {
                // the room check passed but the PC refused the Pokemon
                BratatorSafariPatches.LOGGER.error(
                        "Incubator: could not store {} for {} (party and PC full after check)",
                        pokemon.getSpecies().getName(), serverPlayer.method_7334().getName());
            }
            return stored;
        }
        return false;
    }

    // see the class doc, point (4)
    @Inject(method = "getCobblemonShinyRate", at = @At("HEAD"), cancellable = true)
    private static void bratator$realShinyRate(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(Math.max(1, Math.round(Cobblemon.INSTANCE.getConfig().getShinyRate())));
    }
}

package net.bratator.safaripatches.mixin;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When fossilOnlyRevivals is on, a fossil result with species "random" gets a species
 * picked uniformly from fossilRevivalSpecies. An empty or missing list leaves the
 * result unchanged.
 */
@Mixin(value = Fossil.class, remap = false)
public abstract class FossilResultMixin {

    @Inject(method = "getResult", at = @At("RETURN"), cancellable = true)
    private void bratator$fossilSpeciesOnly(CallbackInfoReturnable<PokemonProperties> cir) {
        PokemonProperties result = cir.getReturnValue();
        if (result == null || !"random".equalsIgnoreCase(result.getSpecies())) {
            return;
        }
        if (!BratatorSafariPatches.config().fossilOnlyRevivals) {
            return; // opt-in off: result unchanged
        }
        List<String> pool = BratatorSafariPatches.config().fossilRevivalSpecies;
        if (pool == null || pool.isEmpty()) {
            return;
        }
        PokemonProperties copy = result.copy();
        copy.setSpecies(pool.get(ThreadLocalRandom.current().nextInt(pool.size())));
        cir.setReturnValue(copy);
    }
}

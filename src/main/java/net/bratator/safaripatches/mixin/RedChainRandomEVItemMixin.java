package net.bratator.safaripatches.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import maxigregrze.cobblesafari.item.redchainrandom.RedChainRandomEVItem;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// The random EV item starts from a clean slate:
// zero all six stats' EVs at the start of applyToPokemon; the method
// then sets its random EVs as before.
@Mixin(RedChainRandomEVItem.class)
public abstract class RedChainRandomEVItemMixin {

    /**
     * The six stats whose EVs are cleared. Order does not matter, since each one is set to 0.
     */
    private static final Stat[] BRATATOR$EV_STATS = {
        Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };

    /**
     * Runs at HEAD, before the item writes its own EVs. The EVs are zeroed on every call, even if
     * applyToPokemon then returns false.
     */
    @Inject(method = "applyToPokemon", at = @At("HEAD"))
    private void bratator$zeroEvsFirst(class_1657 player, PokemonEntity pokemonEntity, Pokemon pokemon,
                                    CallbackInfoReturnable<Boolean> cir) {
        for (Stat stat : BRATATOR$EV_STATS) {
            pokemon.getEvs().set(stat, 0);
        }
    }
}

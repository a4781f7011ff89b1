// Stand-in for CobbleSafari's RedChainRandomEVItem: random EVs on three random stats.
package maxigregrze.cobblesafari.item.redchainrandom;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1792;

public class RedChainRandomEVItem extends class_1792 {
    private final Random random = new Random();

    public RedChainRandomEVItem() {
        super(1);
    }

    public boolean applyToPokemon(class_1657 player, PokemonEntity pokemonEntity, Pokemon pokemon) {
        List<Stats> stats = new ArrayList<>(List.of(Stats.values()));
        Collections.shuffle(stats, random);
        for (Stats stat : stats.subList(0, 3)) {
            pokemon.getEvs().set(stat, random.nextInt(171)); // at most 510 in all
        }
        return true;
    }
}

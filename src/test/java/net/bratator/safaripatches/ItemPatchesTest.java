/*
 * Tests two item patches: fossil revival picking a species from the configured list, and the Red
 * Chain random EV item. Fossil results are checked through a helper that builds a fossil around
 * given properties and reads back its species. The EV test starts from a Pokémon with every stat
 * maxed, so any value left over would show.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import maxigregrze.cobblesafari.item.redchainrandom.RedChainRandomEVItem;

import org.junit.jupiter.api.Test;

/** Jobs 5 and 12: fossil revival species and the Red Chain random EV item. */
class ItemPatchesTest {
    /**
     * Builds a fossil whose result properties name only the given species, and returns the species
     * the fossil resolves to.
     */
    private static String revive(String species) {
        PokemonProperties result = new PokemonProperties();
        result.setSpecies(species);
        return new Fossil(result).getResult().getSpecies();
    }

    @Test
    void randomFossilResultGetsARevivalSpecies() {
        // Starts the server so the patch config is loaded before it is read.
        TestServer.server();
        PatchConfig config = BratatorSafariPatches.config();
        // A "random" result must turn into a species from fossilRevivalSpecies, while a real
        // species such as pikachu passes through unchanged. With fossilOnlyRevivals off, "random"
        // is left as it is.
        assertTrue(config.fossilRevivalSpecies.contains(revive("random")));
        assertEquals("pikachu", revive("pikachu"));
        boolean was = config.fossilOnlyRevivals;
        config.fossilOnlyRevivals = false;
        try {
            assertEquals("random", revive("random"));
        } finally {
            config.fossilOnlyRevivals = was;
        }
    }

    @Test
    void redChainZeroesAllSixEvsBeforeTheRandomOnes() {
        Pokemon pokemon = new Pokemon("eevee");
        // Every stat is set to 252, so any EV not zeroed first would stay above the 170 limit
        // checked below.
        for (Stats stat : Stats.values()) pokemon.getEvs().set(stat, 252);
        assertTrue(new RedChainRandomEVItem().applyToPokemon(TestServer.player(TestServer.OVERWORLD), new PokemonEntity(), pokemon));
        for (Stats stat : Stats.values()) assertTrue(pokemon.getEvs().getOrDefault(stat) <= 170, stat.name());
    }
}

// Stand-in for Cobblemon's Fossil: what a revival gives.
package com.cobblemon.mod.common.api.fossil;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public class Fossil {
    private final PokemonProperties result;

    public Fossil(PokemonProperties result) {
        this.result = result;
    }

    public PokemonProperties getResult() {
        return result;
    }
}

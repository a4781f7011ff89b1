// Stand-in for Cobblemon's PokemonStore: a fixed number of slots for Pokemon.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public abstract class PokemonStore {
    private final int capacity;
    private final List<Pokemon> pokemon = new ArrayList<>();

    protected PokemonStore(int capacity) {
        this.capacity = capacity;
    }

    /** The next free slot, or null when the store is full. */
    public Integer getFirstAvailablePosition() {
        return pokemon.size() < capacity ? pokemon.size() : null;
    }

    public boolean add(Pokemon p) {
        return getFirstAvailablePosition() != null && pokemon.add(p);
    }

    public List<Pokemon> getPokemon() {
        return pokemon;
    }
}

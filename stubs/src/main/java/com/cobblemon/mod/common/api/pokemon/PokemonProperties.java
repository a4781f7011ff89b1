// Stand-in for Cobblemon's PokemonProperties: the species part.
package com.cobblemon.mod.common.api.pokemon;

public class PokemonProperties {
    private String species;

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    /**
     * Copies only the species, unlike Cobblemon's full copy.
     */
    public PokemonProperties copy() {
        PokemonProperties copy = new PokemonProperties();
        copy.species = species;
        return copy;
    }
}

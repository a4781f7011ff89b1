// Stand-in for Cobblemon's Pokemon: species, EVs and shininess.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
    private final Species species;
    private final EVs evs = new EVs();
    private boolean shiny;

    public Pokemon(String species) {
        this.species = new Species(species);
    }

    public Species getSpecies() {
        return species;
    }

    public EVs getEvs() {
        return evs;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }
}

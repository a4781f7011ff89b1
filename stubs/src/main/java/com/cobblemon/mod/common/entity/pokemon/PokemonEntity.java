// Stand-in for Cobblemon's PokemonEntity (passed along, never read).
package com.cobblemon.mod.common.entity.pokemon;

public class PokemonEntity {
}

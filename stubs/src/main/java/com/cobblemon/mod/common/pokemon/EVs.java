// Stand-in for Cobblemon's EVs: a value per stat, 0 until set.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public class EVs {
    private final Map<Stat, Integer> values = new HashMap<>();

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }

    public int getOrDefault(Stat stat) {
        return values.getOrDefault(stat, 0);
    }
}

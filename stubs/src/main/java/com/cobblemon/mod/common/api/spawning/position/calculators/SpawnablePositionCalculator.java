// Stand-in for Cobblemon's SpawnablePositionCalculator (passed along, never read).
package com.cobblemon.mod.common.api.spawning.position.calculators;

public interface SpawnablePositionCalculator<I, O> {
}

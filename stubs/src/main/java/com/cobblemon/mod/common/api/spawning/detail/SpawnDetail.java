// Stand-in for Cobblemon's SpawnDetail: what may spawn.
package com.cobblemon.mod.common.api.spawning.detail;

public record SpawnDetail(String species) {
}

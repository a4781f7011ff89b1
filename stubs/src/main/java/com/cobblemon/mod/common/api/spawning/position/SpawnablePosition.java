// Stand-in for Cobblemon's SpawnablePosition (passed along, never read).
package com.cobblemon.mod.common.api.spawning.position;

public class SpawnablePosition {
}

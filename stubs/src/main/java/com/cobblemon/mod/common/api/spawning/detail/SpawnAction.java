// Stand-in for Cobblemon's SpawnAction (passed along, never read).
package com.cobblemon.mod.common.api.spawning.detail;

public class SpawnAction<R> {
}

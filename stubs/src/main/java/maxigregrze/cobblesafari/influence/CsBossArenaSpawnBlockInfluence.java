// Stand-in for CobbleSafari's CsBossArenaSpawnBlockInfluence: no wild spawns in a boss arena.
package maxigregrze.cobblesafari.influence;

import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class CsBossArenaSpawnBlockInfluence implements SpawningInfluence {
    @Override
    public boolean isAllowedPosition(class_3218 level, class_2338 pos, SpawnablePositionCalculator<?, ?> calculator) {
        return !level.method_27983().method_29177().path().startsWith("boss_arena");
    }
}

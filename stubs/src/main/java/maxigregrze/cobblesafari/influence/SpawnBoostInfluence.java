// Stand-in for CobbleSafari's spawn boost influence: spawn weights times the configured multiplier.
package maxigregrze.cobblesafari.influence;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import maxigregrze.cobblesafari.config.SpawnBoostConfig;

public class SpawnBoostInfluence implements SpawningInfluence {
    @Override
    public float affectWeight(SpawnDetail detail, SpawnablePosition position, float weight) {
        return weight * SpawnBoostConfig.data.effectSettings.spawnMultiplier;
    }
}

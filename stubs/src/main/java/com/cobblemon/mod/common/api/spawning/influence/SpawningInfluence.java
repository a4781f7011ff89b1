// Stand-in for Cobblemon's SpawningInfluence: each hook leaves the spawn as it is unless overridden.
package com.cobblemon.mod.common.api.spawning.influence;

import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public interface SpawningInfluence {
    default boolean isExpired() {
        return false;
    }

    default void affectSpawnablePosition(SpawnablePosition position) {
    }

    default boolean affectSpawnable(SpawnDetail detail, SpawnablePosition position) {
        return true;
    }

    default float affectWeight(SpawnDetail detail, SpawnablePosition position, float weight) {
        return weight;
    }

    default void affectAction(SpawnAction<?> action) {
    }

    default void affectSpawn(SpawnAction<?> action, class_1297 entity) {
    }

    default void affectBucketWeights(Map<String, Float> bucketWeights) {
    }

    default void normalizeBucketWeights(Map<String, Float> bucketWeights) {
    }

    default boolean isAllowedPosition(class_3218 level, class_2338 pos, SpawnablePositionCalculator<?, ?> calculator) {
        return true;
    }

    default List<SpawnDetail> injectSpawns(String bucket, SpawnablePosition position) {
        return List.of();
    }
}

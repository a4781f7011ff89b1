/*
 * Wraps one spawning influence for one player and forwards each SpawningInfluence hook to it only
 * while that player is in the safari or a dungeon. Outside those dimensions each hook gives the
 * neutral answer: positions and spawnables allowed, weights unchanged, no injected spawns, and the
 * void hooks skipped.
 */
package net.bratator.safaripatches;

import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Wraps a CobbleSafari spawn influence so it only acts while the player is in
 * the safari or a dungeon. Elsewhere every call passes through unchanged.
 */
public final class DimensionGatedInfluence implements SpawningInfluence {
    private final class_3222 player;
    private final SpawningInfluence delegate;

    public DimensionGatedInfluence(class_3222 player, SpawningInfluence delegate) {
        this.player = player;
        this.delegate = delegate;
    }

    /**
     * Checked on every hook rather than cached, so the same instance switches on or off as the
     * player changes dimension.
     */
    private boolean active() {
        return BratatorSafariPatches.inSafariOrDungeon(player);
    }

    @Override
    public boolean isExpired() {
        // Forwarded unconditionally so the delegate's expiry is reported in every dimension, not
        // only where it acts.
        return delegate.isExpired();
    }

    @Override
    public void affectSpawnablePosition(SpawnablePosition position) {
        if (active()) delegate.affectSpawnablePosition(position);
    }

    @Override
    public boolean affectSpawnable(SpawnDetail detail, SpawnablePosition position) {
        // Outside the gated dimensions this returns true, leaving the spawnable unfiltered;
        // inside, the delegate alone decides.
        return !active() || delegate.affectSpawnable(detail, position);
    }

    @Override
    public float affectWeight(SpawnDetail detail, SpawnablePosition position, float weight) {
        // Example: outside, a weight of 2.5 comes back as 2.5; inside, the delegate may change it.
        return active() ? delegate.affectWeight(detail, position, weight) : weight;
    }

    @Override
    public void affectAction(SpawnAction<?> action) {
        if (active()) delegate.affectAction(action);
    }

    @Override
    public void affectSpawn(SpawnAction<?> action, class_1297 entity) {
        if (active()) delegate.affectSpawn(action, entity);
    }

    @Override
    public void affectBucketWeights(Map<String, Float> bucketWeights) {
        // Gated by the same check as normalizeBucketWeights, so the delegate only normalizes
        // bucket weights in dimensions where it also adjusted them.
        if (active()) delegate.affectBucketWeights(bucketWeights);
    }

    @Override
    public void normalizeBucketWeights(Map<String, Float> bucketWeights) {
        if (active()) delegate.normalizeBucketWeights(bucketWeights);
    }

    @Override
    public boolean isAllowedPosition(class_3218 level, class_2338 pos, SpawnablePositionCalculator<?, ?> calculator) {
        // Outside the gated dimensions every position is allowed; inside, the delegate's verdict
        // stands.
        return !active() || delegate.isAllowedPosition(level, pos, calculator);
    }

    @Override
    public List<SpawnDetail> injectSpawns(String bucket, SpawnablePosition position) {
        // List.of() is an immutable empty list, so nothing is injected outside the gated
        // dimensions.
        return active() ? delegate.injectSpawns(bucket, position) : List.of();
    }
}

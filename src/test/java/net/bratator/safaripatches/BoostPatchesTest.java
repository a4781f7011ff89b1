/*
 * Tests that spawn and shiny boosts apply only in the safari and dungeon dimensions, and that a
 * spawn boost config with a null section still loads. Spawn weights are run through every
 * registered influence builder for a given player. Shiny chance is worked out by posting a real
 * calculation event and reading the result for each player. The config file test rewrites the file
 * on disk and reloads it, and puts the saved text back afterward.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawnerFactory;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.nio.file.Files;
import java.nio.file.Path;

import maxigregrze.cobblesafari.config.SpawnBoostConfig;
import maxigregrze.cobblesafari.influence.CsBossArenaSpawnBlockInfluence;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 13: boosts only in the safari and dungeons; null spawn boost config sections. */
class BoostPatchesTest {
    /**
     * Starts from weight 10 and feeds it through each influence builder in turn. A single doubling
     * boost gives 20, and no boost leaves 10.
     */
    private static float weight(class_3222 player) {
        float w = 10f;
        for (var b : PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders()) w = b.invoke(player).affectWeight(new SpawnDetail("eevee"), new SpawnablePosition(), w);
        return w;
    }

    @Test
    void spawnInfluencesBoostOnlyInSafariAndDungeons() {
        class_3222 overworld = TestServer.player(TestServer.OVERWORLD), safari = TestServer.player(TestServer.SAFARI);
        // The new player is dropped from the safari player list, because the safari build's
        // rebuild command refuses while players are in the safari.
        TestServer.level(TestServer.SAFARI).method_18456().remove(safari);
        assertEquals(10f, weight(overworld));
        assertEquals(20f, weight(safari));
        assertEquals(20f, weight(TestServer.player(TestServer.DUNGEON)));
        // The boss arena influence must still be registered even though it adds no boost here.
        assertTrue(PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders().stream()
                .anyMatch(b -> b.invoke(overworld) instanceof CsBossArenaSpawnBlockInfluence));
    }

    @Test
    void shinyBoostOnlyInSafariAndDungeons() {
        class_3222 overworld = TestServer.player(TestServer.OVERWORLD), safari = TestServer.player(TestServer.SAFARI);
        TestServer.level(TestServer.SAFARI).method_18456().remove(safari);
        // A base chance of 8192 is halved to 4096 where the boost applies.
        ShinyChanceCalculationEvent event = new ShinyChanceCalculationEvent(8192f, new Pokemon("eevee"));
        CobblemonEvents.SHINY_CHANCE_CALCULATION.post(event);
        assertEquals(8192f, event.calculate(overworld));
        assertEquals(4096f, event.calculate(safari));
        // A null player counts as boosted.
        assertEquals(4096f, event.calculate(null));
        PatchConfig config = BratatorSafariPatches.config();
        boolean was = config.boostsSafariAndDungeonsOnly;
        // With the dimension limit turned off, the overworld player gets the boosted 4096 as well.
        config.boostsSafariAndDungeonsOnly = false;
        try {
            assertEquals(4096f, event.calculate(overworld));
        } finally {
            config.boostsSafariAndDungeonsOnly = was;
        }
    }

    @Test
    void nullSpawnBoostSectionFallsBackToDefaults() throws Exception {
        // Starts the server so the config folder and the encounter boost file exist before they
        // are read.
        TestServer.server();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("encounter_boost_config.json");
        String saved = Files.readString(file);
        try {
            // effectSettings is null and durationSettings gives only durationSeconds 5. The test
            // expects a spawn multiplier of 2 and a duration of 300 after loading.
            Files.writeString(file, "{\"effectSettings\":null,\"durationSettings\":{\"durationSeconds\":5}}");
            SpawnBoostConfig.load();
            assertEquals(2f, SpawnBoostConfig.data.effectSettings.spawnMultiplier);
            assertEquals(300, SpawnBoostConfig.data.durationSettings.durationSeconds);
        } finally {
            // Restores the saved text and reloads, so later tests see the original config.
            Files.writeString(file, saved);
            SpawnBoostConfig.load();
        }
    }
}

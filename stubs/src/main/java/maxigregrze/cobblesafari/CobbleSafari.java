// Stand-in for CobbleSafari's initializer: config, blocks and items, type biomes, spawn influences, shiny boost.
package maxigregrze.cobblesafari;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawnerFactory;

import maxigregrze.cobblesafari.config.SpawnBoostConfig;
import maxigregrze.cobblesafari.influence.CsBossArenaSpawnBlockInfluence;
import maxigregrze.cobblesafari.influence.ShinyBoostEvent;
import maxigregrze.cobblesafari.influence.SpawnBoostInfluence;
import maxigregrze.cobblesafari.init.ModBlocks;
import maxigregrze.cobblesafari.init.ModItems;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1959;
import net.minecraft.class_5455;

public class CobbleSafari implements ModInitializer {
    private static final String[] TYPES = {"normal", "fire", "water", "grass", "electric", "ice", "fighting", "poison",
            "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};

    @Override
    public void onInitialize() {
        SpawnBoostConfig.load();
        ModBlocks.init();
        ModItems.init();
        for (String type : TYPES) {
            class_5455.BIOMES.register("cobblesafari:" + type, new class_1959());
        }
        PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders().add(player -> new SpawnBoostInfluence());
        PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders().add(player -> new CsBossArenaSpawnBlockInfluence());
        ShinyBoostEvent.register();
    }
}

// Stand-in for CobbleSafari's SpawnBoostConfig: encounter_boost_config.json read with Gson, defaults written when missing.
package maxigregrze.cobblesafari.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class SpawnBoostConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static SpawnBoostConfigData data = new SpawnBoostConfigData();

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("encounter_boost_config.json");
        try {
            if (Files.exists(file)) {
                data = GSON.fromJson(Files.readString(file), SpawnBoostConfigData.class);
            } else {
                data = new SpawnBoostConfigData();
                Files.writeString(file, GSON.toJson(data));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for Cobblemon's Cobblemon object: its Pokemon storage and config.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final PokemonStoreManager storage = new PokemonStoreManager();
    /**
     * This stub only ever holds default values, while Cobblemon reads its config from its config
     * file.
     */
    private final CobblemonConfig config = new CobblemonConfig();

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public CobblemonConfig getConfig() {
        return config;
    }
}

// Stand-in for Cobblemon's PlayerPartyStore: six slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PlayerPartyStore extends PokemonStore {
    public PlayerPartyStore() {
        super(6);
    }
}

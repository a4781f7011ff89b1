// Stand-in for Cobblemon's PokeBallItem.
package com.cobblemon.mod.common.item;

import net.minecraft.class_1792;

public class PokeBallItem extends class_1792 {
    public PokeBallItem() {
        super(64);
    }
}

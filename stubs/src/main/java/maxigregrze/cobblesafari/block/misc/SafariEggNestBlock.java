// Stand-in for CobbleSafari's SafariEggNestBlock: using it, with or without an item, gives an egg.
package maxigregrze.cobblesafari.block.misc;

import maxigregrze.cobblesafari.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_9062;

public class SafariEggNestBlock extends class_2248 {
    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        player.method_31548().method_7394(new class_1799(ModItems.POKEMON_EGG, 1));
        return class_1269.field_5812;
    }

    @Override
    public class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        player.method_31548().method_7394(new class_1799(ModItems.POKEMON_EGG, 1));
        return class_9062.field_47728;
    }
}

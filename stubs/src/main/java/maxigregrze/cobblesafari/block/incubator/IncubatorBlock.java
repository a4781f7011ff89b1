// Stand-in for CobbleSafari's IncubatorBlock: takes an egg, hands the hatched Pokemon out for a poke ball.
package maxigregrze.cobblesafari.block.incubator;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Random;

import maxigregrze.cobblesafari.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9062;

public class IncubatorBlock extends class_2248 implements class_2343 {
    public static final class_2769<Integer> STATE = new class_2769<>("state", 0); // 0 empty, 1-5 incubating, 6 ready
    private static final String[] HATCHES = {"togepi", "eevee", "pichu"};
    private static final Random RANDOM = new Random();

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new IncubatorBlockEntity(pos);
    }

    @Override
    public class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        int stage = state.method_11654(STATE);
        if (stage == 0 && stack.method_31574(ModItems.POKEMON_EGG)) {
            stack.method_7934(1);
            level.method_8652(pos, state.method_11657(STATE, 1), 3);
            return class_9062.field_47728;
        }
        if (stage == 6 && stack.method_7909() instanceof PokeBallItem && player instanceof class_3222 serverPlayer) {
            Pokemon pokemon = new Pokemon(HATCHES[RANDOM.nextInt(HATCHES.length)]);
            pokemon.setShiny(RANDOM.nextInt(getCobblemonShinyRate()) == 0);
            if (Cobblemon.INSTANCE.getStorage().getParty(serverPlayer).add(pokemon)) {
                level.method_8652(pos, state.method_11657(STATE, 0), 3);
            }
            return class_9062.field_47728;
        }
        return class_9062.field_47731;
    }

    public static int getCobblemonShinyRate() {
        return 8192;
    }
}

// Stand-in for CobbleSafari's EntryFeeHelper: charges a dungeon entry fee in items or CobbleDollars.
package maxigregrze.cobblesafari.compat;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class EntryFeeHelper {
    public enum FeeType { NONE, ITEM, COBBLEDOLLAR }

    public static FeeType getEffectiveFeeType(boolean enableFee, boolean useCobbledollar) {
        return !enableFee ? FeeType.NONE : useCobbledollar ? FeeType.COBBLEDOLLAR : FeeType.ITEM;
    }

    public static class_1792 resolveItem(String id) {
        class_2960 location = class_2960.method_12829(id);
        class_1792 item = location == null ? null : class_1802.REGISTRY.get(location);
        return item == null ? class_1802.field_8162 : item;
    }

    public static int countItemInInventory(class_3222 player, class_1792 item) {
        class_1661 inventory = player.method_31548();
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            count += stack.method_31574(item) ? stack.method_7947() : 0;
        }
        return count;
    }

    public static boolean tryChargeFee(class_3222 player, boolean enableFee, String feeItem, boolean useCobbledollar, int feeAmount) {
        FeeType type = getEffectiveFeeType(enableFee, useCobbledollar);
        if (type != FeeType.ITEM) {
            return type == FeeType.NONE || CobbleDollarHelper.take(player, feeAmount);
        }
        class_1792 item = resolveItem(feeItem);
        if (countItemInInventory(player, item) < feeAmount) {
            return false;
        }
        for (int i = 0, left = feeAmount; left > 0; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            int take = stack.method_31574(item) ? Math.min(left, stack.method_7947()) : 0;
            stack.method_7934(take);
            left -= take;
        }
        return true;
    }
}

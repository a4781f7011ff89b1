// Stand-in for CobbleSafari's ModItems: the creative flag, the egg and the filled Rotom Phone.
package maxigregrze.cobblesafari.init;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

public final class ModItems {
    public static final class_1792 FLAG_CREATIVE = class_1802.REGISTRY.register("cobblesafari:flag_creative", new class_1792(1));
    public static final class_1792 POKEMON_EGG = class_1802.REGISTRY.register("cobblesafari:pokemon_egg", new class_1792(1));
    public static final class_1792 ROTOM_PHONE = class_1802.REGISTRY.register("cobblesafari:rotom_phone", new class_1792(1));

    /** Registers the items (on class load). */
    public static void init() {
    }
}

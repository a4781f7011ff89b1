// Stand-in for CobbleSafari's BasePCMenu: button 3 applies the flag in the flag slot.
package maxigregrze.cobblesafari.block.basepc;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;

public class BasePCMenu {
    private final class_1263 flagContainer;
    public class_1792 appliedFlag;

    public BasePCMenu(class_1263 flagContainer) {
        this.flagContainer = flagContainer;
    }

    public boolean method_7604(class_1657 player, int id) { // clickMenuButton
        if (id != 3 || flagContainer.method_5438(0).method_7960()) {
            return false;
        }
        appliedFlag = flagContainer.method_5438(0).method_7909();
        return true;
    }
}

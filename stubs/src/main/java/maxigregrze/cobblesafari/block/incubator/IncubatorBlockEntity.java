// Stand-in for CobbleSafari's IncubatorBlockEntity: an egg's progress over totalTicks ticks.
package maxigregrze.cobblesafari.block.incubator;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class IncubatorBlockEntity extends class_2586 {
    private int totalTicks = 6000;
    private int ticks;

    public IncubatorBlockEntity(class_2338 pos) {
        super(pos);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { // loadAdditional
        totalTicks = tag.method_10550("totalTicks");
    }

    /** One tick: an incubating egg (state 1-5) moves a stage on every totalTicks / 5 ticks. */
    public void tick(class_1937 level, class_2680 state) {
        int stage = state.method_11654(IncubatorBlock.STATE);
        if (stage == 0 || stage == 6) {
            return;
        }
        int gained = 5 * ++ticks / totalTicks;
        if (gained > 0) {
            ticks = 0;
            level.method_8652(pos, state.method_11657(IncubatorBlock.STATE, Math.min(6, stage + gained)), 3);
        }
    }
}

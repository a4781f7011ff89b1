// Stand-in for CobbleSafari's SafariTeleporterBlock: a player standing on it in the overworld is asked to teleport.
package maxigregrze.cobblesafari.block.teleporter;

import maxigregrze.cobblesafari.teleporter.TeleporterTickHandler;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class SafariTeleporterBlock extends class_2248 {
    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        if (!level.method_8608() && entity instanceof class_3222 player && level.method_27983() == class_1937.field_25179) {
            TeleporterTickHandler.updatePlayerOnTeleporter(player);
        }
    }
}

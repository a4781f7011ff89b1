// Stand-in for CobbleSafari's GtsAppServerHandler: answers the phone's Gts app.
package maxigregrze.cobblesafari.network;

import net.minecraft.class_3222;

public final class GtsAppServerHandler {
    public static void handle(class_3222 player, String request) {
        ModNetworking.send(player, "gts:" + request);
    }
}

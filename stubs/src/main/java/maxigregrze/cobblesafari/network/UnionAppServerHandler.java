// Stand-in for CobbleSafari's UnionAppServerHandler: answers the phone's Union app.
package maxigregrze.cobblesafari.network;

import net.minecraft.class_3222;

public final class UnionAppServerHandler {
    public static void handle(class_3222 player, String request) {
        ModNetworking.send(player, "union:" + request);
    }
}

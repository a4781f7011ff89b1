// Stand-in for CobbleSafari's WonderAppServerHandler: answers the phone's Wonder app.
package maxigregrze.cobblesafari.network;

import net.minecraft.class_3222;

public final class WonderAppServerHandler {
    public static void handle(class_3222 player, String request) {
        ModNetworking.send(player, "wonder:" + request);
    }
}

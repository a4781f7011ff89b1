// Stand-in for CobbleSafari's ChatAppServerHandler: answers the phone's Chat app.
package maxigregrze.cobblesafari.network;

import net.minecraft.class_3222;

public final class ChatAppServerHandler {
    public static void handle(class_3222 player, String request) {
        ModNetworking.send(player, "chat:" + request);
    }
}

// Stand-in for CobbleSafari's ModNetworking: the packets sent to each player, kept in order.
package maxigregrze.cobblesafari.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class ModNetworking {
    public static final Map<UUID, List<String>> SENT = new ConcurrentHashMap<>();

    public static void send(class_3222 player, String packet) {
        SENT.computeIfAbsent(player.method_5667(), id -> new ArrayList<>()).add(packet);
    }

    public static void sendCloseTpAccept(class_3222 player) {
        send(player, "close_tp_accept");
    }
}

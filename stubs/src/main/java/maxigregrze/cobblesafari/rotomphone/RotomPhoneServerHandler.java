// Stand-in for CobbleSafari's RotomPhoneServerHandler: opens the phone and answers its actions.
package maxigregrze.cobblesafari.rotomphone;

import maxigregrze.cobblesafari.network.ModNetworking;
import maxigregrze.cobblesafari.network.RotomPhoneActionPayload;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class RotomPhoneServerHandler {
    public static void openPhone(class_3222 player, class_1799 phone) {
        ModNetworking.send(player, "open_phone");
    }

    public static void handleAction(class_3222 player, RotomPhoneActionPayload payload) {
        ModNetworking.send(player, "phone_action:" + payload.action());
    }
}

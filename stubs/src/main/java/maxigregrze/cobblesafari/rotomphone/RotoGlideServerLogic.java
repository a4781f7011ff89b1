// Stand-in for CobbleSafari's RotoGlideServerLogic: starts a RotoGlide for the asking player.
package maxigregrze.cobblesafari.rotomphone;

import maxigregrze.cobblesafari.network.ModNetworking;

import net.minecraft.class_3222;

public final class RotoGlideServerLogic {
    public static void onRotoGlideRequest(class_3222 player) {
        ModNetworking.send(player, "rotoglide_start");
    }
}

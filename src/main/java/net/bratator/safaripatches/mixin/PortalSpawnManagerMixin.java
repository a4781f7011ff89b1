/*
 * Takes over the portal-spawn notification. It builds one message and sends that same message to
 * every player within the configured radius of the portal.
 */
package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.dungeon.PortalSpawnConfig;
import maxigregrze.cobblesafari.dungeon.PortalSpawnManager;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the portal-spawn notification: the configured prefix in bold, followed by
 * the colored message, sent to players within the notification radius.
 */
@Mixin(PortalSpawnManager.class)
public abstract class PortalSpawnManagerMixin {

    /**
     * Packed as 0xRRGGBB, like the message color below.
     */
    private static final int BRATATOR$PREFIX_COLOR = 0xAA00AA;

    private static final int BRATATOR$MESSAGE_COLOR = 0xFFD700;

    @Inject(method = "notifyNearbyPlayers", at = @At("HEAD"), cancellable = true)
    private static void bratator$prefixedMessage(class_3218 level, class_2338 pos, CallbackInfo ci) {
        // Cancelled before the enabled check, so the original notification never runs, even when
        // notifications are off.
        ci.cancel();
        if (!PortalSpawnConfig.isNotificationEnabled()) {
            return;
        }
        // An empty root lets the prefix and body be appended as siblings that each keep their own
        // style.
        class_5250 message = class_2561.method_43473();
        // an empty prefix adds nothing in front of the message
        String prefix = BratatorSafariPatches.config().portalMessagePrefix;
        if (!prefix.isEmpty()) {
            message.method_10852(class_2561.method_43470(prefix)
                    .method_27696(class_2583.field_24360.method_36139(BRATATOR$PREFIX_COLOR).method_10982(true)));
        }
        // The body is a translation key with the coordinates as arguments, plus an English string
        // formatted from the same x, y, z.
        message.method_10852(class_2561.method_48322(
                "cobblesafari.dungeon.portal.appeared",
                String.format("A Hoopa Ring has been spotted nearby at [%d, %d, %d]!", pos.method_10263(), pos.method_10264(), pos.method_10260()),
                pos.method_10263(),
                pos.method_10264(),
                pos.method_10260())
                .method_27696(class_2583.field_24360.method_36139(BRATATOR$MESSAGE_COLOR)));
        // The radius is read once per call and compared with each player's block position, using
        // the portal position as the centre.
        int radius = PortalSpawnConfig.getNotificationRadius();
        for (class_3222 player : level.method_18456()) {
            if (player.method_24515().method_19771(pos, radius)) {
                player.method_43496(message);
            }
        }
    }
}

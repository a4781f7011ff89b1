/*
 * Tests the portal spawn notice sent to players near a new portal. The notice goes out three
 * times: with the configured prefix, with an empty prefix, and with notifications off. The test
 * then checks the plain text and the style of each chat sibling that each player received.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import maxigregrze.cobblesafari.dungeon.PortalSpawnConfig;
import maxigregrze.cobblesafari.dungeon.PortalSpawnManager;
import net.minecraft.class_2338;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

/** Job 11: the portal spawn message, prefixed and coloured, to players within the radius. */
class PortalSpawnManagerMixinTest {
    @Test
    void nearbyPlayersGetThePrefixAndTheColouredMessage() {
        var level = TestServer.level(TestServer.OVERWORLD);
        var pos = new class_2338(100, 64, 100);
        var near = TestServer.player(TestServer.OVERWORLD);
        var far = TestServer.player(TestServer.OVERWORLD);
        // The near player is 30 blocks from the portal and the far one is 70. The test expects
        // only the near one to be within the radius.
        near.method_5814(100, 64, 130);
        far.method_5814(100, 64, 170);
        PortalSpawnManager.notifyNearbyPlayers(level, pos);
        var config = BratatorSafariPatches.config();
        String prefix = config.portalMessagePrefix;
        // The second notice uses an empty prefix, and the saved prefix is put back right after.
        config.portalMessagePrefix = "";
        PortalSpawnManager.notifyNearbyPlayers(level, pos);
        config.portalMessagePrefix = prefix;
        // With notifications off the third call sends nothing, so the near player holds exactly
        // two messages.
        PortalSpawnConfig.notificationEnabled = false;
        PortalSpawnManager.notifyNearbyPlayers(level, pos);
        PortalSpawnConfig.notificationEnabled = true;
        // Removes both players so the overworld player list doesn't keep growing across tests.
        level.method_18456().removeAll(List.of(near, far));

        String message = "A Hoopa Ring has been spotted nearby at [100, 64, 100]!";
        class_2583 gold = new class_2583(0xFFD700, null);
        assertEquals(List.of(), far.chat);
        assertEquals(List.of(prefix + message, message), near.chat.stream().map(c -> c.getString()).toList());
        // The prefixed message has two siblings, the prefix style and then gold. The message
        // without a prefix has only the gold sibling.
        assertEquals(List.of(List.of(new class_2583(0xAA00AA, true), gold), List.of(gold)), near.chat.stream()
                .map(c -> ((class_5250) c).siblings.stream().map(s -> ((class_5250) s).style()).toList()).toList());
    }
}

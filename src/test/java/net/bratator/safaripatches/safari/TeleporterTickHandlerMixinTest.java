/*
 * Checks safari entry through TeleporterTickHandler using a test server and the mod's config.
 * enter() takes a new overworld player through the entry steps. One test expects a player to land
 * at the configured spawn while spawn is enabled, and at one of four fixed spots once it is
 * disabled. The other test expects a separate refusal while a rebuild is running, while the build
 * is disabled and after a server restart. For each refusal it checks the chat, the packets sent
 * and that the player stays in the overworld. Both tests change shared config or server state and
 * put it back in finally blocks.
 */
package net.bratator.safaripatches.safari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;

import maxigregrze.cobblesafari.network.ModNetworking;
import maxigregrze.cobblesafari.teleporter.TeleporterTickHandler;
import net.bratator.safaripatches.BratatorSafariPatches;
import net.bratator.safaripatches.TestServer;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Job 9: safari entry refused until the build is in use; landing from SafariBuild.pickLanding. */
class TeleporterTickHandlerMixinTest {
    /**
     * Runs the three handler steps in order: standing on the teleporter, accepting the prompt,
     * then teleporting. It returns the player so callers can check its position, chat or packets.
     */
    private static class_3222 enter() {
        var p = TestServer.player(TestServer.OVERWORLD);
        TeleporterTickHandler.updatePlayerOnTeleporter(p);
        TeleporterTickHandler.handleAcceptResponse(p, true);
        TeleporterTickHandler.teleportToSafari(p);
        return p;
    }

    @Test
    void landingIsTheSpawnOrALandingSpot() {
        SafariBuildTest.built();
        var spawn = BratatorSafariPatches.config().safariBuild.spawn;
        var atSpawn = enter();
        // Spawn is switched off only for the second entry. The finally block turns it back on and
        // empties the safari level's player list, so later tests start from the default config.
        spawn.enabled = false;
        class_3222 atSpot;
        try {
            atSpot = enter();
        } finally {
            spawn.enabled = true;
            TestServer.level(TestServer.SAFARI).method_18456().clear();
        }
        assertEquals(List.of(6.5, 96.0, 65.5), List.of(atSpawn.method_23317(), atSpawn.method_23318(), atSpawn.method_23321()));
        assertTrue(List.of(List.of(-187.5, 51.0, -187.5), List.of(-107.5, 51.0, -7.5), List.of(-7.5, 51.0, -177.5),
                List.of(-157.5, 51.0, 42.5)).contains(List.of(atSpot.method_23317(), atSpot.method_23318(), atSpot.method_23321())));
    }

    @Test
    void refusedWhileDisabledPlacingOrNotPlaced() {
        SafariBuildTest.built();
        var tried = new LinkedHashMap<String, class_3222>();
        // Runs the rebuild at permission level 4. The entry straight after it must get the
        // still-being-prepared refusal.
        TestServer.command("mironsafari rebuild", 4);
        tried.put("The safari is still being prepared. Try again in a minute.", enter());
        SafariBuildTest.built();
        BratatorSafariPatches.config().safariBuild.enabled = false;
        try {
            tried.put("The safari is closed: its build is disabled on this server.", enter());
            // The restart happens while the build is still disabled. After it, the next entry must
            // get the not-set-up refusal.
            TestServer.restart();
        } finally {
            BratatorSafariPatches.config().safariBuild.enabled = true;
        }
        tried.put("The safari isn't set up on this server yet. Please tell staff.", enter());
        SafariBuildTest.built();
        tried.forEach((refusal, p) -> {
            assertEquals(List.of(refusal, refusal), p.chat.stream().map(class_2561::getString).toList());
            // Every refused player must have been sent one open packet and then two close packets,
            // in that order.
            assertEquals(List.of("open_tp_accept", "close_tp_accept", "close_tp_accept"), ModNetworking.SENT.get(p.method_5667()));
            assertEquals(TestServer.OVERWORLD, p.method_37908().method_27983().method_29177().toString());
        });
    }
}

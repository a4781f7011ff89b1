/*
 * Tests the Safari Teleporter switch and its dimension list. The block is stepped on directly, and
 * the test reads which packets ModNetworking.SENT recorded for the player. Config changes are
 * undone before the asserts run.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import maxigregrze.cobblesafari.block.teleporter.SafariTeleporterBlock;
import maxigregrze.cobblesafari.network.ModNetworking;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Job 8: the Safari Teleporter block switched off, or working in listed dimensions. */
class SafariTeleporterBlockMixinTest {
    /**
     * Runs the block's entity hook at the player's own level and block position. It returns the
     * packets recorded for that player, or an empty list when there are none.
     */
    private static List<String> step(SafariTeleporterBlock block, class_3222 p) {
        block.method_9548(block.method_9564(), p.method_37908(), p.method_24515(), p);
        return ModNetworking.SENT.getOrDefault(p.method_5667(), List.of());
    }

    @Test
    void teleporterIsSwitchedOffOrHandsOnInListedDimensions() {
        class_3222 off = TestServer.player(TestServer.OVERWORLD);
        var config = BratatorSafariPatches.config();
        var block = new SafariTeleporterBlock();
        // Switched off, the step sends nothing and shows the disabled message on the action bar.
        config.safariTeleporterEnabled = false;
        List<String> sentWhileOff = step(block, off);
        config.safariTeleporterEnabled = true;
        // DUNGEON is added to teleporterDimensions for one step only, during which a dungeon
        // player gets open_tp_accept.
        config.teleporterDimensions.add(TestServer.DUNGEON);
        List<String> sentListed = step(block, TestServer.player(TestServer.DUNGEON));
        config.teleporterDimensions.remove(TestServer.DUNGEON);

        assertEquals(List.of(), sentWhileOff);
        assertEquals("Safari Teleporters are disabled on this server.", off.actionBar.get(0).getString());
        assertEquals(List.of("open_tp_accept"), sentListed);
        // Once DUNGEON is removed from the list, a dungeon player gets nothing, while an overworld
        // player still gets the accept screen.
        assertEquals(List.of(), step(block, TestServer.player(TestServer.DUNGEON)));
        assertEquals(List.of("open_tp_accept"), step(block, TestServer.player(TestServer.OVERWORLD)));
    }
}

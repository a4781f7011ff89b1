/*
 * Tests that the dungeon entry fee is given back when a dungeon teleport fails. It also checks
 * that a teleport that does go through keeps what it charged. The player starts with three of one
 * item and 100 CobbleDollars. Portal settings are then changed between calls, first to fail the
 * teleport in several ways and then to let it through with a countdown.
 */
package net.bratator.safaripatches;

import static maxigregrze.cobblesafari.dungeon.DungeonTpAcceptHandler.processDungeonTeleport;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import maxigregrze.cobblesafari.block.dungeon.DungeonPortalBlockEntity;
import maxigregrze.cobblesafari.compat.CobbleDollarHelper;
import maxigregrze.cobblesafari.compat.EntryFeeHelper;
import maxigregrze.cobblesafari.data.PlayerTimerData;
import maxigregrze.cobblesafari.manager.TimerManager;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

/** Job 10: the dungeon entry fee charged is refunded when the teleport does not go through. */
class DungeonTpAcceptHandlerMixinTest {
    @Test
    void chargedFeeIsRefundedWhenTheTeleportFails() {
        var p = TestServer.player(TestServer.OVERWORLD);
        // Three of item field_8477 and a balance of 100 form the baseline that the checks on the
        // next lines compare against.
        p.method_31548().method_7394(new class_1799(class_1802.field_8477, 3));
        CobbleDollarHelper.give(p, 100);
        var portal = new DungeonPortalBlockEntity();
        // The first attempt has the portal structure not ready.
        portal.structureReady = false;
        processDungeonTeleport(p, portal);
        portal.structureReady = true;
        // A dungeon dimension that doesn't load makes the teleport fail after the 40 CobbleDollar
        // fee is charged. Paying must then not be recorded for today.
        portal.dungeonDimension = "cobblesafari:dungeon_unloaded";
        portal.useCobbledollar = true;
        portal.feeAmount = 40;
        processDungeonTeleport(p, portal);
        assertFalse(TimerManager.getPlayerData(p).hasPaidEntryFeeToday());
        // The fee is turned off and back on and tried once each way. Afterward the item count is
        // still 3 and the balance is still 100.
        portal.enableFee = false;
        processDungeonTeleport(p, portal);
        portal.enableFee = true;
        processDungeonTeleport(p, portal);
        assertEquals(3, EntryFeeHelper.countItemInInventory(p, class_1802.field_8477));
        assertEquals(100, CobbleDollarHelper.getBalance(p));

        // A new portal with default settings is used here. The player's timer data is reset before
        // each of three attempts, so a paid-today record can't block a charge.
        portal = new DungeonPortalBlockEntity();
        for (int i = 0; i < 3; i++) {
            TimerManager.savePlayerData(p, new PlayerTimerData());
            processDungeonTeleport(p, portal);
            // After the first attempt the countdown is cut to 1 second, which the 20 ticks below
            // cover.
            portal.countdownSeconds = 1;
        }
        assertFalse(TimerManager.getPlayerData(p).hasPaidEntryFeeToday());
        // Lets the countdown run out. The player must then be in the dungeon's player list, and
        // removing them there proves they arrived.
        TestServer.tick(20);
        assertTrue(TestServer.level(TestServer.DUNGEON).method_18456().remove(p));
        // One of the three items remains once the teleport has gone through.
        assertEquals(1, EntryFeeHelper.countItemInInventory(p, class_1802.field_8477));
    }
}

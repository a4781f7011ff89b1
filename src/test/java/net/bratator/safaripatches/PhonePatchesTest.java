/*
 * Tests that turning off the Rotom Phone switch makes every phone handler do nothing. Each handler
 * is called with the switch off and then on. The test compares the packets recorded for the player
 * in ModNetworking.SENT and the action-bar messages. A fill request made while the switch is on
 * and confirmed while it is off must not hand out the phone.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import maxigregrze.cobblesafari.init.ModItems;
import maxigregrze.cobblesafari.network.ChatAppServerHandler;
import maxigregrze.cobblesafari.network.GtsAppServerHandler;
import maxigregrze.cobblesafari.network.ModNetworking;
import maxigregrze.cobblesafari.network.RotomPhoneActionPayload;
import maxigregrze.cobblesafari.network.UnionAppServerHandler;
import maxigregrze.cobblesafari.network.WonderAppServerHandler;
import maxigregrze.cobblesafari.rotomphone.EmptyPhoneServerHandler;
import maxigregrze.cobblesafari.rotomphone.RotoGlideServerLogic;
import maxigregrze.cobblesafari.rotomphone.RotomPhoneServerHandler;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Job 4: the Rotom Phone switch. */
class PhonePatchesTest {
    @Test
    void phoneDoesNothingWhileDisabled() {
        class_3222 p = TestServer.player(TestServer.OVERWORLD);
        PatchConfig config = BratatorSafariPatches.config();
        boolean was = config.rotomPhoneEnabled;
        // Asks to fill an empty phone into a Rotom Phone. While enabled this records one
        // confirm_fill packet.
        Runnable fill = () -> EmptyPhoneServerHandler.attemptFill(p, true, null, 0, EmptyPhoneServerHandler.FillTarget.ROTOM_PHONE);
        // Calls the open, action, four app and glide handlers, then the fill request.
        Runnable useAll = () -> {
            RotomPhoneServerHandler.openPhone(p, new class_1799(ModItems.ROTOM_PHONE, 1));
            RotomPhoneServerHandler.handleAction(p, new RotomPhoneActionPayload("map"));
            GtsAppServerHandler.handle(p, "a");
            WonderAppServerHandler.handle(p, "a");
            UnionAppServerHandler.handle(p, "a");
            ChatAppServerHandler.handle(p, "a");
            RotoGlideServerLogic.onRotoGlideRequest(p);
            fill.run();
        };
        // The finally block restores the switch however the asserts end.
        try {
            config.rotomPhoneEnabled = true;
            fill.run();
            config.rotomPhoneEnabled = false;
            useAll.run();
            // Confirming while disabled must not give the phone. After this, sent still holds only
            // the one confirm_fill from before, and three disabled messages are on the action bar.
            EmptyPhoneServerHandler.handleConfirm(p, true);
            // sent is the live list kept for this player, so its size is read again after the
            // later calls.
            List<String> sent = ModNetworking.SENT.get(p.method_5667());
            assertEquals(List.of("confirm_fill:ROTOM_PHONE"), sent);
            assertEquals(3, p.actionBar.size());
            assertTrue(p.actionBar.stream().allMatch(m -> m.getString().equals("The Rotom Phone is disabled on this server.")));
            config.rotomPhoneEnabled = true;
            // Confirming again with the switch back on still leaves slot 0 empty.
            EmptyPhoneServerHandler.handleConfirm(p, true);
            assertTrue(p.method_31548().method_5438(0).method_7960());
            useAll.run();
            EmptyPhoneServerHandler.handleConfirm(p, true);
            // The enabled run adds eight entries, so sent grows from 1 to 9. Only then does a
            // confirm put a Rotom Phone in slot 0.
            assertEquals(9, sent.size());
            assertTrue(p.method_31548().method_5438(0).method_31574(ModItems.ROTOM_PHONE));
        } finally {
            config.rotomPhoneEnabled = was;
        }
    }
}

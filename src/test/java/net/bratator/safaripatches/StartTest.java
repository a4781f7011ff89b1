/*
 * Tests that starting the server through the mod's entrypoint writes the patch config file,
 * patches every target class, and registers the mironsafari command. Patching is checked by
 * reflection on each target class's declared methods.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Job 1: the mod starts through its entrypoint, with every patch applied. */
class StartTest {
    @Test
    void modStartsWithItsPatchesAndCommand() throws Exception {
        TestServer.server();
        // The file name is relative, so it lands in the server's working folder next to world.
        assertTrue(Files.exists(Path.of("config", "cobblesafari_bratator_patches.json")));
        String[] patched = {"block.basepc.BasePCMenu", "dungeon.DungeonTpAcceptHandler",
                "block.incubator.IncubatorBlockEntity", "block.incubator.IncubatorBlock", "network.GtsAppServerHandler",
                "network.WonderAppServerHandler", "network.UnionAppServerHandler", "network.ChatAppServerHandler",
                "rotomphone.RotoGlideServerLogic", "dungeon.PortalSpawnManager", "item.redchainrandom.RedChainRandomEVItem",
                "rotomphone.RotomPhoneServerHandler", "rotomphone.EmptyPhoneServerHandler", "influence.ShinyBoostEvent",
                "config.SpawnBoostConfig", "teleporter.TeleporterTickHandler", "block.teleporter.SafariTeleporterBlock",
                "block.misc.SafariEggNestBlock"};
        // Loads each target class by name and needs at least one declared method whose name
        // contains the bratator$ prefix. The class name is given as the assert message.
        for (String name : patched) {
            Class<?> target = Class.forName("maxigregrze.cobblesafari." + name);
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("bratator$")), name);
        }
        // Level 4 is enough for the status subcommand, and the first feedback line must carry the
        // build status prefix.
        assertTrue(TestServer.command("mironsafari status", 4).feedback.get(0).startsWith("Bratator safari build: "));
    }
}

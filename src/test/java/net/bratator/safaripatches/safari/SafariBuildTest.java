/*
 * Tests the Safari Build: placing it over many server ticks, keeping survival players inside its
 * bounds, and the mironsafari status, rebuild and biomes commands. built() makes sure a placement
 * has run to completion before each test relies on it. A marker file in the safari dimension's
 * folder records that the build is placed, and deleting it makes a restart place the build again.
 * Tests clear the safari player list when they finish, because rebuild refuses while anyone is
 * inside.
 */
package net.bratator.safaripatches.safari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.bratator.safaripatches.BratatorSafariPatches;
import net.bratator.safaripatches.TestServer;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_6760;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;

/** Jobs 16 to 18: placing the Safari Build, keeping players inside it, and /mironsafari. */
class SafariBuildTest {
    /** Ticks until the build is placed and in use. */
    static void built() {
        // Starts the shared server first, then restarts only when no build is in use and none is
        // being placed, which starts a placement.
        TestServer.server();
        if (!SafariBuild.inUse() && !SafariBuild.isPlacing()) {
            TestServer.restart();
        }
        // Ticks one at a time until placement reports done.
        while (SafariBuild.isPlacing()) {
            TestServer.tick(1);
        }
    }

    /**
     * Returns the registry id of the block at the given spot, for comparing as a string.
     */
    private static String block(class_3218 level, int x, int y, int z) {
        return class_2246.REGISTRY.getKey(level.method_8320(new class_2338(x, y, z)).method_26204()).toString();
    }

    private static String biome(class_3218 level, int x, int z) {
        // Block coordinates shift right 4 for the chunk and right 2 for the quart inside it. Quart
        // y 13 covers blocks 52 to 55. For example, x -188 gives chunk -12 and quart -47.
        return ((class_6880.class_6883<?>) level.method_8497(x >> 4, z >> 4).method_16359(x >> 2, 13, z >> 2))
                .key().method_29177().toString();
    }

    @Test
    void firstStartPlacesTheBuildOverTicksAndARestartKeepsIt() throws Exception {
        // The marker lives in the safari dimension's folder inside the world save.
        Path marker = class_2874.method_12488(SafariBuild.SAFARI, TestServer.server().method_27050(class_5218.field_24188))
                .resolve("bratator_safari_build.json");
        built();
        // Without the marker, the restart below places the build again.
        Files.delete(marker);
        // put returns the old woods list so it can be restored once placement ends. The new list
        // includes an id that doesn't resolve.
        List<String> woods = BratatorSafariPatches.config().safariBuild.sectionBiomes
                .put("woods", List.of("cobblesafari:bug", "nope:unknown", "cobblesafari:fairy"));
        TestServer.restart();
        class_3218 safari = TestServer.level(TestServer.SAFARI);
        class_2680 stone = class_2246.REGISTRY.get(net.minecraft.class_2960.method_12829("stone")).method_9564();
        // Stone is placed beside the build before placement; it must still be there afterward with
        // a barrier above it.
        safari.method_8652(new class_2338(-209, 51, -150), stone, 3);
        class_6760<class_2248> scheduled = new class_6760<>(class_2246.field_10499, new class_2338(0, 60, 0));
        // A tick scheduled during placement is not in the list while placing, but the same tick is
        // back once placement finishes.
        safari.method_14196().method_39363(scheduled);
        assertTrue(safari.method_14196().scheduled.isEmpty());
        int ticks = 0;
        while (SafariBuild.isPlacing()) {
            TestServer.tick(1);
            ticks++;
        }
        BratatorSafariPatches.config().safariBuild.sectionBiomes.put("woods", woods);
        // More than one tick proves that placement is spread over ticks.
        assertTrue(ticks > 1);
        assertEquals(List.of(scheduled), safari.method_14196().scheduled);

        assertEquals("minecraft:grass_block", block(safari, -208, 50, -208));
        assertEquals("minecraft:stone", block(safari, 7, 50, 67));
        assertEquals("cobblesafari:incubator", block(safari, -108, 51, -108));
        assertEquals("cobblesafari:incubator", safari.method_8321(new class_2338(-108, 51, -108)).loaded.method_10558("id"));
        assertEquals("minecraft:air", block(safari, -200, 52, -200));
        assertEquals("minecraft:barrier", block(safari, -209, 52, -150));
        assertEquals("minecraft:stone", block(safari, -209, 51, -150));
        assertEquals("minecraft:barrier", block(safari, -100, 54, -100));
        assertEquals("minecraft:barrier", block(safari, 8, 49, 68));
        // The woods section gets cobblesafari:bug, the first listed biome. The other two positions
        // checked stay plains.
        assertEquals("cobblesafari:bug", biome(safari, -188, -96));
        assertEquals("minecraft:plains", biome(safari, -108, -96));
        assertEquals("minecraft:plains", biome(safari, -208, -208));
        assertTrue(Files.exists(marker));

        TestServer.restart();
        // With the marker present, a restart doesn't place again and reads origin -208 from the
        // marker.
        assertFalse(SafariBuild.isPlacing());
        assertEquals(-208, SafariBuild.marker().originX);
    }

    @Test
    void survivalPlayersOutsideTheBuildAreBroughtBack() {
        built();
        class_3222 walker = TestServer.player(TestServer.SAFARI);
        // The walker is far outside the build, the digger is under it at y 40, and the creative
        // builder is also outside.
        walker.method_5814(300, 60, 0);
        class_3222 digger = TestServer.player(TestServer.SAFARI);
        digger.method_5814(-100, 40, -100);
        class_3222 builder = TestServer.player(TestServer.SAFARI);
        builder.creative = true;
        builder.method_5814(300, 60, 0);
        // After 20 ticks the walker is back at x 6.5 and the digger at y 96. The creative builder
        // stays at x 300.
        TestServer.tick(20);
        TestServer.level(TestServer.SAFARI).method_18456().clear();
        assertEquals(6.5, walker.method_23317());
        assertEquals(96, digger.method_23318());
        assertEquals("You can't leave the safari that way.", walker.chat.get(0).getString());
        assertEquals(300, builder.method_23317());
    }

    @Test
    void commandsAnswerAndRefuseAsTheirStateAndPermissionSay() throws Exception {
        built();
        TestServer.level(TestServer.SAFARI).method_18456().clear();
        // Level 3 is enough for status but level 2 is not. Rebuild and biomes fail at level 3.
        assertEquals("Bratator safari build: placed at -208 50 -208", TestServer.command("mironsafari status", 3).feedback.get(0));
        assertFalse(TestServer.command("mironsafari status", 2).failures.isEmpty());
        assertFalse(TestServer.command("mironsafari rebuild", 3).failures.isEmpty());
        assertFalse(TestServer.command("mironsafari biomes", 3).failures.isEmpty());

        // Creating a safari player puts one player inside, so the rebuild at level 4 is refused
        // with a count of 1.
        TestServer.player(TestServer.SAFARI);
        assertEquals("1 player(s) are in the safari. Empty it first (/cobblesafari reset safari).",
                TestServer.command("mironsafari rebuild", 4).failures.get(0));
        assertEquals("Re-applying section biomes.", TestServer.command("mironsafari biomes", 4).feedback.get(0));
        // Once biomes has started, rebuild is refused with the running job's step and its 0%
        // progress.
        assertEquals("Already running: setting biomes, 0%", TestServer.command("mironsafari rebuild", 4).failures.get(0));
        // Empties the safari and waits for the biome job, so the next rebuild can start. The
        // status read right after it shows placing blocks at 0%.
        TestServer.level(TestServer.SAFARI).method_18456().clear();
        built();
        assertTrue(TestServer.command("mironsafari rebuild", 4).feedback.get(0).startsWith("Placing the safari build;"));
        assertEquals("Bratator safari build: placing blocks, 0%", TestServer.command("mironsafari status", 4).feedback.get(0));
        built();

        // Sets the private static data to null by reflection so biomes reports the build as not
        // loaded. The finally block puts the loaded value back.
        Field data = SafariBuild.class.getDeclaredField("data");
        data.setAccessible(true);
        Object loaded = data.get(null);
        data.set(null, null);
        try {
            assertEquals("The safari build isn't loaded (dedicated server only; see the server log).",
                    TestServer.command("mironsafari biomes", 4).failures.get(0));
        } finally {
            data.set(null, loaded);
        }
        // With the build loaded again, entryRefusal gives null.
        assertNull(SafariBuild.entryRefusal());
    }
}

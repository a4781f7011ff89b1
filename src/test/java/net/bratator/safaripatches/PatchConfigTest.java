/*
 * Tests how PatchConfig.load reads, fills in and writes back the patch config file. Each test
 * works in its own temporary folder. The tests cover a first load with no file, a partial file
 * whose saved values must survive, and a file that can't be parsed.
 */
package net.bratator.safaripatches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2: loading the config file. */
class PatchConfigTest {
    /**
     * JUnit gives each test method a new empty folder here, so no test sees another's file.
     */
    @TempDir
    Path dir;

    @Test
    void firstLoadWritesEveryDefault() throws Exception {
        // The sub folder doesn't exist yet, so load must create the parent folders before it
        // writes the defaults.
        Path file = dir.resolve("sub/patches.json");
        PatchConfig config = PatchConfig.load(file);
        assertFalse(config.rotomPhoneEnabled);
        assertEquals(-208, config.safariBuild.originX);
        String written = Files.readString(file);
        // Checks for each key quoted in the written text, including keys nested under safariBuild
        // such as barrierBox and yaw.
        for (String option : List.of("rotomPhoneEnabled", "boostsSafariAndDungeonsOnly", "fossilRevivalSpecies",
                "safariTeleporterEnabled", "incubatorAcceptsEggs", "eggNestsGiveEggs", "portalMessagePrefix",
                "teleporterDimensions", "keepPlayersInside", "barrierBox", "sectionBiomes", "yaw")) {
            assertTrue(written.contains("\"" + option + "\""), option);
        }
    }

    @Test
    void savedValuesStayAndSectionBiomesMergeOverDefaults() throws Exception {
        Path file = dir.resolve("patches.json");
        // A partial file: rotomPhoneEnabled is set, portalMessagePrefix is null, and safariBuild
        // gives only originX plus two section biome lists.
        Files.writeString(file, "{\"rotomPhoneEnabled\": true, \"portalMessagePrefix\": null, \"safariBuild\": {"
                + "\"originX\": 5, \"sectionBiomes\": {\"sea\": [\"a:b\", \"a:c\", \"a:d\"], \"lava\": [\"a:e\"]}}}");
        PatchConfig config = PatchConfig.load(file);
        assertTrue(config.rotomPhoneEnabled);
        // A null prefix loads as the empty string.
        assertEquals("", config.portalMessagePrefix);
        assertEquals(5, config.safariBuild.originX);
        // safariBuild.spawn is missing from the file, so its default y of 96 must still be there
        // next to the saved originX of 5.
        assertEquals(96, config.safariBuild.spawn.y);
        // The saved sea list is kept as written. The test expects lava to equal the default lava
        // list even though the file gave one, and mansion, which the file lacked, to come from the
        // defaults too.
        assertEquals(List.of("a:b", "a:c", "a:d"), config.safariBuild.sectionBiomes.get("sea"));
        Map<String, List<String>> defaults = PatchConfig.SafariBuildSettings.defaultSectionBiomes();
        assertEquals(defaults.get("lava"), config.safariBuild.sectionBiomes.get("lava"));
        assertEquals(defaults.get("mansion"), config.safariBuild.sectionBiomes.get("mansion"));
        // Loading writes the file back with the missing keys added.
        assertTrue(Files.readString(file).contains("\"eggNestsGiveEggs\""));
    }

    @Test
    void unreadableFileGivesDefaultsAndIsLeftAlone() throws Exception {
        Path file = dir.resolve("patches.json");
        // The file isn't valid JSON. Loading must give the defaults and leave the file's text
        // untouched.
        Files.writeString(file, "{ not json");
        PatchConfig config = PatchConfig.load(file);
        assertTrue(config.boostsSafariAndDungeonsOnly);
        assertEquals(PatchConfig.defaultFossilSpecies(), config.fossilRevivalSpecies);
        assertEquals("{ not json", Files.readString(file));
    }
}

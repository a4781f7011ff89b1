package net.bratator.safaripatches;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Config for the patches, stored as JSON. Missing or invalid values fall back
 * to the defaults below.
 */
public class PatchConfig {
    public boolean rotomPhoneEnabled = false;
    public boolean boostsSafariAndDungeonsOnly = true;
    public boolean fossilOnlyRevivals = true;

    /** Species list used by the fossil revival restriction. */
    public List<String> fossilRevivalSpecies = defaultFossilSpecies();

    public static List<String> defaultFossilSpecies() {
        return new ArrayList<>(List.of(
                "omanyte", "kabuto", "aerodactyl", "lileep", "anorith",
                "cranidos", "shieldon", "tirtouga", "archen", "tyrunt",
                "amaura", "dracozolt", "arctozolt", "dracovish", "arctovish"));
    }

    public boolean safariTeleporterEnabled = true;

    public static class SafariBuildSettings {
        public boolean enabled = true;
        public int originX = -208;
        public int originY = 50;
        public int originZ = -208;
        public boolean keepPlayersInside = true;
        public boolean barrierBox = true;

        public Spawn spawn = new Spawn();

        public static class Spawn {
            public boolean enabled = true;
            public int x = 6;
            public int y = 96;
            public int z = 65;
            public float yaw = 0f;
        }

        /** Section name → its three biome ids. */
        public Map<String, List<String>> sectionBiomes = defaultSectionBiomes();

        public static Map<String, List<String>> defaultSectionBiomes() {
            Map<String, List<String>> m = new LinkedHashMap<>();
            m.put("sea", List.of("cobblesafari:water", "cobblesafari:flying", "cobblesafari:electric"));
            m.put("mansion", List.of("cobblesafari:ghost", "cobblesafari:dark", "cobblesafari:psychic"));
            m.put("woods", List.of("cobblesafari:bug", "cobblesafari:normal", "cobblesafari:fairy"));
            m.put("snowy", List.of("cobblesafari:ice", "cobblesafari:steel", "cobblesafari:fighting"));
            m.put("jungle", List.of("cobblesafari:grass", "cobblesafari:poison", "cobblesafari:dragon"));
            m.put("lava", List.of("cobblesafari:fire", "cobblesafari:ground", "cobblesafari:rock"));
            return m;
        }
    }

    public boolean incubatorAcceptsEggs = false;
    public boolean eggNestsGiveEggs = false;

    /** Prefix of the portal messages. */
    public String portalMessagePrefix = "[Bratator Portal] ";

    /** Dimensions in which the Safari Teleporter is allowed. */
    public List<String> teleporterDimensions = new ArrayList<>(List.of("minecraft:overworld", "minecraft:void_world"));

    /** Settings for the Safari Build. */
    public SafariBuildSettings safariBuild = new SafariBuildSettings();

    /**
     * Loads the config file, fills missing options with defaults and writes the
     * result back. If the file can't be read, defaults are returned unsaved.
     */
    static PatchConfig load(Path file) {
        PatchConfig config = new PatchConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                PatchConfig read = GSON.fromJson(reader, PatchConfig.class);
                if (read != null) config = read;
            } catch (Exception e) {
                BratatorSafariPatches.LOGGER.error("Could not read {}, using defaults", file, e);
                return config;
            }
        }
        if (config.portalMessagePrefix == null) config.portalMessagePrefix = "";
        if (config.teleporterDimensions == null) config.teleporterDimensions = new ArrayList<>(List.of("minecraft:overworld", "minecraft:void_world"));
        if (config.fossilRevivalSpecies == null || config.fossilRevivalSpecies.isEmpty()) config.fossilRevivalSpecies = defaultFossilSpecies();
        if (config.safariBuild == null) config.safariBuild = new SafariBuildSettings();
        if (config.safariBuild.spawn == null) config.safariBuild.spawn = new SafariBuildSettings.Spawn();
        // Merge saved section biomes over the defaults: missing sections and
        // entries without exactly 3 biomes fall back to the default.
        Map<String, List<String>> defaults = SafariBuildSettings.defaultSectionBiomes();
        Map<String, List<String>> read = config.safariBuild.sectionBiomes;
        Map<String, List<String>> merged = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : defaults.entrySet()) {
            List<String> v = read == null ? null : read.get(e.getKey());
            merged.put(e.getKey(), (v != null && v.size() == 3) ? v : e.getValue());
        }
        config.safariBuild.sectionBiomes = merged;
        save(file, config);
        return config;
    }

    private static void save(Path file, PatchConfig config) {
        try {
            Files.createDirectories(file.getParent());
            // Write to a sibling temp file, then atomically move it over the real one.
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            try (Writer writer = Files.newBufferedWriter(tmp)) {
                GSON.toJson(config, writer);
            }
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (Exception e) {
            BratatorSafariPatches.LOGGER.error("Could not write {}", file, e);
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
}

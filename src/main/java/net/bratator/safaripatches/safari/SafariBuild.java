/*
 * Places a stored build into one dimension when a dedicated server starts, unless a marker file
 * shows the current version is already there, and afterwards periodically teleports players who
 * are outside it back to a landing point. onServerStarted loads the data and the marker and, if
 * needed, calls startJob to create a Job; onTick then runs Job.step once per server tick until it
 * reports done, and finish writes the marker and releases the held ticks. All state lives in
 * static fields: data, marker, job, the paused schedulers and the held ticks. The lifecycle
 * callbacks, the tick handler and the command class all share these fields. register must have run
 * before the server starts, or none of this happens.
 */
package net.bratator.safaripatches.safari;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2818;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5742;
import net.minecraft.class_6757;
import net.minecraft.class_6760;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.bratator.safaripatches.BratatorSafariPatches;
import net.bratator.safaripatches.PatchConfig;

/**
 * Places the safari build into the safari dimension on the first start of a dedicated server,
 * spread over server ticks, and keeps players inside it once it is in place.
 *
 * <p>The placed origin is persisted next to the dimension's data; deleting that file re-places
 * everything from the config. Player entry stays closed while the job runs, and block and fluid
 * ticks in the dimension are frozen while blocks are placed; {@link #isTickPaused} reports that.
 */
public final class SafariBuild {
    /**
     * Registry key of the dimension the build goes into; onServerStarted, keepPlayersInside and
     * markerFile all find the level or its folder through it.
     */
    public static final class_5321<class_1937> SAFARI = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("cobblesafari", "domedimension"));

    /**
     * Stored in the marker; a marker carrying any other number counts as not placed, so raising
     * this value re-places the build on the next start and keeps inUse false until then.
     */
    static final int BUILD_VERSION = 2;

    /** The build's sections; each has three biome zones. */
    static final String[] SECTIONS = { "sea", "mansion", "woods", "snowy", "jungle", "lava" };

    /**
     * Update flags passed with every block write in placeSome and placeBarriers.
     */
    private static final int FLAGS = 82;
    /** Server tick time spent per slice. */
    private static final long TICK_BUDGET_NANOS = 25_000_000L;
    /**
     * Chunks whose biomes are rewritten per tick in the biome phase; unlike the block phases this
     * is a fixed count, not bounded by time.
     */
    private static final int BIOME_CHUNKS_PER_TICK = 48;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Chooses landing spots in pickLanding; it is unseeded, so the choice differs from run to run.
     */
    private static final Random RANDOM = new Random();

    /**
     * Set by SafariBuildData.load at server start; stays null if the build is disabled or loading
     * failed, which keeps inUse false and entry closed.
     */
    private static SafariBuildData data;
    /**
     * The placement known for this run: read from disk at start, written by finish, cleared when a
     * block job starts and on server stop.
     */
    private static Marker marker;
    /**
     * The running placement, or null when idle; while it is set, entry is refused and the
     * containment check is skipped.
     */
    private static Job job;
    /**
     * Compared by reference in isTickPaused; set by startJob for block jobs only and reset to null
     * by resumeTicks.
     */
    private static volatile class_6757<?> pausedBlockTicks;
    private static volatile class_6757<?> pausedFluidTicks;
    /**
     * Ticks caught by holdTick, keyed by scheduler; an IdentityHashMap so lookups use the same
     * reference comparison as isTickPaused.
     */
    private static final Map<class_6757<?>, List<class_6760<?>>> heldTicks = new IdentityHashMap<>();
    /**
     * Counts idle server ticks, so keepPlayersInside runs on every 20th tick without a job.
     */
    private static int containmentTimer;

    private SafariBuild() {}

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(SafariBuild::onServerStarted);
        // A block job's marker file was already deleted by startJob, so dropping the job here
        // without writing one makes the next boot place everything again.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (job != null) {
                BratatorSafariPatches.LOGGER.warn("Server stopping while the safari build was being placed;"
                        + " it restarts on the next boot");
            }
            job = null;
            // Lifts the pause and hands the held ticks back rather than leaving them in the static
            // map.
            resumeTicks();
            marker = null;
        });
        ServerTickEvents.END_SERVER_TICK.register(SafariBuild::onTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, env) ->
                SafariBuildCommand.register(dispatcher));
    }

    /**
     * Looked up on every call rather than cached in this class.
     */
    private static PatchConfig.SafariBuildSettings settings() {
        return BratatorSafariPatches.config().safariBuild;
    }

    /** Whether the given tick scheduler is frozen because the build's blocks are being placed. */
    public static boolean isTickPaused(class_6757<?> ticks) {
        return ticks == pausedBlockTicks || ticks == pausedFluidTicks;
    }

    /** Keeps a tick scheduled while its scheduler is paused, to schedule it when ticks resume. */
    public static boolean holdTick(class_6757<?> ticks, class_6760<?> tick) {
        // False tells the caller to schedule the tick as usual; true means it now waits in
        // heldTicks until resumeTicks.
        if (!isTickPaused(ticks)) {
            return false;
        }
        // One list per scheduler, created on first use; held ticks keep their arrival order.
        heldTicks.computeIfAbsent(ticks, t -> new ArrayList<>()).add(tick);
        return true;
    }

    /** True while the placed build is the safari in this world. */
    public static boolean inUse() {
        // All four must hold. Because a block job clears the marker first, this stays false from
        // the start of a placement until finish writes the new marker.
        return settings().enabled && marker != null && marker.version == BUILD_VERSION && data != null;
    }

    public static boolean readyForPlayers() {
        return entryRefusal() == null;
    }

    /** The reason players can't use the safari yet, or null if entry is open. */
    public static String entryRefusal() {
        // Checked in priority order, so a biome-only job still refuses entry even though inUse is
        // true while it runs.
        if (!settings().enabled) {
            return "The safari is closed: its build is disabled on this server.";
        }
        if (job != null) {
            return "The safari is still being prepared. Try again in a minute.";
        }
        if (!inUse()) {
            return "The safari isn't set up on this server yet. Please tell staff.";
        }
        return null;
    }

    static boolean isPlacing() {
        return job != null;
    }

    /**
     * Either "idle" or the running job's phase text from Job.describe.
     */
    static String progress() {
        return job == null ? "idle" : job.describe();
    }

    static Marker marker() {
        return marker;
    }

    private static void onServerStarted(MinecraftServer server) {
        if (!settings().enabled) {
            return;
        }
        if (!server.method_3816()) {
            // Only dedicated servers place the build.
            return;
        }
        class_3218 level = server.method_3847(SAFARI);
        if (level == null) {
            BratatorSafariPatches.LOGGER.error("Safari dimension {} not found; the Bratator safari build is not placed",
                    SAFARI.method_29177());
            return;
        }
        // On failure data stays null, so no job starts and inUse stays false for the whole run.
        try {
            data = SafariBuildData.load(level.method_30349().method_46762(class_7924.field_41254));
        } catch (Exception e) {
            BratatorSafariPatches.LOGGER.error("Could not load the Bratator safari build; the generated safari stays in use", e);
            data = null;
            return;
        }

        // A missing or unreadable file gives null, which leads to a fresh placement below.
        marker = Marker.read(markerFile(server));
        // Current marker: the build is already there and nothing is placed again.
        if (marker != null && marker.version == BUILD_VERSION) {
            PatchConfig.SafariBuildSettings s = settings();
            if (marker.originX != s.originX || marker.originY != s.originY || marker.originZ != s.originZ) {
                // The placed position wins; moving the build takes a rebuild.
                BratatorSafariPatches.LOGGER.warn("Safari build is placed at {} {} {} but the config says {} {} {};"
                                + " using the placed position. Run /mironsafari rebuild to move it.",
                        marker.originX, marker.originY, marker.originZ, s.originX, s.originY, s.originZ);
            }
            BratatorSafariPatches.LOGGER.info("Bratator safari build in place ({} landing spots)", data.landingCount());
            return;
        }

        BratatorSafariPatches.LOGGER.info("Placing the Bratator safari build ({}x{}x{}) at {} {} {};"
                        + " safari entry opens when it's done",
                data.width, data.height, data.length,
                settings().originX, settings().originY, settings().originZ);
        // blocks = true: a full placement from phase 0 at the configured origin.
        startJob(level, true);
    }

    // ---- placement -----------------------------------------------------------------------

    static void startJob(class_3218 level, boolean blocks) {
        // With blocks true the marker is dropped, on disk as well, so an interrupted placement is
        // redone on the next start; with blocks false only biomes are applied, reusing the placed
        // origin when a marker exists.
        PatchConfig.SafariBuildSettings s = settings();
        if (blocks) {
            marker = null;
            try {
                Files.deleteIfExists(markerFile(level.method_8503()));
            } catch (Exception e) {
                BratatorSafariPatches.LOGGER.error("Could not remove the safari build marker", e);
            }
            // Hold the dimension's block and fluid ticks while blocks are placed, so the updates
            // every write triggers don't pile up scheduled ticks; they are scheduled once it ends.
            pausedBlockTicks = level.method_14196();
            // A biome-only job skips this, so its dimension's schedulers keep running.
            pausedFluidTicks = level.method_14179();
        }
        // A block job always uses the config origin; a biome job prefers the marker. E.g. marker
        // at 100 64 100 and config at 0 64 0: a rebuild places at 0 64 0, a biome job recolours
        // around 100 64 100.
        int ox = !blocks && marker != null ? marker.originX : s.originX;
        int oy = !blocks && marker != null ? marker.originY : s.originY;
        int oz = !blocks && marker != null ? marker.originZ : s.originZ;
        // Biomes are resolved once here, so config edits made later only take effect with a new
        // job.
        job = new Job(level, blocks, ox, oy, oz, resolveBiomes(level));
    }

    static boolean dataLoaded() {
        return data != null;
    }

    /**
     * The raw cast is needed because the map's wildcard key and list types can't be shown to
     * match; each tick goes back to the scheduler it was held from.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void resumeTicks() {
        // The pause is lifted before re-scheduling, so holdTick sees the schedulers as unpaused
        // and doesn't catch these same ticks again.
        pausedBlockTicks = null;
        pausedFluidTicks = null;
        heldTicks.forEach((ticks, held) -> held.forEach(((class_6757) ticks)::method_39363));
        heldTicks.clear();
    }

    /**
     * Builds a table with three entries per section at index s * 3 + k, in SECTIONS order; e.g.
     * "woods" (s = 2), zone 1 lands at index 7. An id that doesn't parse or isn't registered
     * leaves null, which the biome phase treats as keeping the current biome.
     */
    private static class_6880<class_1959>[] resolveBiomes(class_3218 level) {
        @SuppressWarnings("unchecked")
        class_6880<class_1959>[] zones = new class_6880[SECTIONS.length * 3];
        class_2378<class_1959> registry = level.method_30349().method_30530(class_7924.field_41236);
        for (int s = 0; s < SECTIONS.length; s++) {
            // Expects every section to have at least three ids; a missing section or a shorter
            // list throws here.
            List<String> ids = settings().sectionBiomes.get(SECTIONS[s]);
            for (int k = 0; k < 3; k++) {
                String id = ids.get(k);
                class_2960 loc = class_2960.method_12829(id);
                class_6880.class_6883<class_1959> holder = loc == null ? null
                        : registry.method_40264(class_5321.method_29179(class_7924.field_41236, loc)).orElse(null);
                if (holder == null) {
                    BratatorSafariPatches.LOGGER.error("Safari section {}: unknown biome '{}', that area keeps its current biome",
                            SECTIONS[s], id);
                }
                zones[s * 3 + k] = holder;
            }
        }
        return zones;
    }

    // ---- the per-tick slices ---------------------------------------------------------------

    private static void onTick(MinecraftServer server) {
        // While a job runs, each tick does one slice and nothing else; containment waits until the
        // job is over.
        if (job != null) {
            try {
                // finish runs in the same tick as the last slice.
                if (job.step()) {
                    finish(server, job);
                }
            } catch (Exception e) {
                BratatorSafariPatches.LOGGER.error("Placing the safari build failed; safari entry stays closed"
                        + " until /mironsafari rebuild", e);
                // The job is abandoned without a marker, so inUse stays false after a failed block
                // job and entry stays closed.
                job = null;
                resumeTicks();
            }
            return;
        }
        // Only ticks without a job are counted.
        if (++containmentTimer >= 20) {
            containmentTimer = 0;
            keepPlayersInside(server);
        }
    }

    /**
     * Only block jobs write a marker; a biome-only job leaves the existing one in place. The job
     * is cleared first, so entry can open as soon as the marker is set.
     */
    private static void finish(MinecraftServer server, Job done) {
        job = null;
        resumeTicks();
        if (done.blocks) {
            marker = new Marker();
            marker.version = BUILD_VERSION;
            marker.originX = done.ox;
            marker.originY = done.oy;
            marker.originZ = done.oz;
            marker.write(markerFile(server));
        }
        // Truncated wall-clock seconds since the Job was created; e.g. 95,400 ms gives 95.
        long secs = (System.currentTimeMillis() - done.startedAt) / 1000;
        BratatorSafariPatches.LOGGER.info("Bratator safari build {} in {}s ({} blocks changed, {} block entities,"
                        + " {} chunks of biomes)",
                done.blocks ? "placed" : "biomes applied", secs, done.changed,
                done.blockEntitiesLoaded, done.biomeChunks.size());
    }

    private static void keepPlayersInside(MinecraftServer server) {
        // inUse guarantees marker and data are non-null before their fields are read below.
        if (!settings().keepPlayersInside || !inUse()) {
            return;
        }
        class_3218 level = server.method_3847(SAFARI);
        if (level == null) {
            return;
        }
        int ox = marker.originX;
        int oy = marker.originY;
        int oz = marker.originZ;
        // Walks a snapshot of the players, which teleports made inside the loop can't change.
        for (class_3222 player : List.copyOf(level.method_18456())) {
            // Players matching any of these three checks are left where they are.
            if (player.method_7325() || player.method_7337() || player.method_5687(2)) {
                continue;
            }
            double x = player.method_23317();
            double y = player.method_23318();
            double z = player.method_23321();
            // The build's footprint plus a little slack; anything well below its floor counts as outside.
            boolean outside = x < ox - 2 || x > ox + data.width + 2
                    || z < oz - 2 || z > oz + data.length + 2
                    || y < oy - 4;
            // E.g. origin 0 64 0 and width 100: x = -2.5 is outside, x = 101.9 inside. y has no
            // upper bound, so only dropping below 60 counts.
            if (!outside) {
                continue;
            }
            class_243 to = pickLanding();
            player.field_6017 = 0.0F;
            // The configured yaw is used only when a spawn point applies; otherwise the player
            // keeps their own facing. Pitch is always kept.
            float yaw = spawnPoint() != null ? settings().spawn.yaw : player.method_36454();
            player.method_14251(level, to.field_1352, to.field_1351, to.field_1350, yaw, player.method_36455());
            player.method_43496(class_2561.method_43470("You can't leave the safari that way.")
                    .method_27692(class_124.field_1054));
        }
    }

    /** The single arrival point, when one is configured and enabled. */
    public static class_243 spawnPoint() {
        // Centres x and z in the block but keeps y as configured; e.g. spawn 10 70 -5 gives 10.5,
        // 70, -4.5.
        PatchConfig.SafariBuildSettings.Spawn s = settings().spawn;
        return s != null && s.enabled ? new class_243(s.x + 0.5, s.y, s.z + 0.5) : null;
    }

    /** Where a teleported player goes: the configured spawn, else a random landing spot of the build. */
    public static class_243 pickLanding() {
        class_243 spawn = spawnPoint();
        if (spawn != null) {
            return spawn;
        }
        // Needs data, marker and at least one landing spot when no spawn is set, since nextInt(0)
        // throws. Spots are flat x, y, z triples relative to the origin, so i indexes the first of
        // one triple.
        int i = RANDOM.nextInt(data.landingCount()) * 3;
        // E.g. spot (3, 10, 4) at origin 100 64 200 gives 103.5, 75, 204.5, one block above the
        // stored y.
        return new class_243(marker.originX + data.landing[i] + 0.5,
                marker.originY + data.landing[i + 1] + 1,
                marker.originZ + data.landing[i + 2] + 0.5);
    }

    private static Path markerFile(MinecraftServer server) {
        Path root = server.method_27050(class_5218.field_24188);
        // The file sits with the dimension's own data, so removing that folder also forgets the
        // placement.
        return class_2874.method_12488(SAFARI, root).resolve("bratator_safari_build.json");
    }

    /**
     * Everything the placement does, driven one slice per tick. Blocks go down tile by tile, then
     * the barrier boxes, then block entities load, then biomes apply a chunk batch at a time.
     */
    private static final class Job {
        final class_3218 level;
        final boolean blocks;
        final int ox;
        final int oy;
        final int oz;
        final class_6880<class_1959>[] zoneBiomes;
        final long startedAt = System.currentTimeMillis();

        final List<long[]> biomeChunks = new ArrayList<>();
        final class_2338.class_2339 pos = new class_2338.class_2339();

        /**
         * A biome-only job starts at phase 3 and never touches blocks.
         */
        int phase; // 0 blocks, 1 barriers, 2 block entities, 3 biomes
        /**
         * Barrier cursor: the current box in boxes and the cell index within it.
         */
        int barrierBox;
        int barrierCell;
        final int[][] boxes;

        /**
         * Block cursor: the tile, the run within its run-length list, the position inside that
         * run, and the cell count within the tile that gives the coordinates.
         */
        int tile;
        int run;
        int offsetInRun;
        int cell;

        int biomeIndex;

        /**
         * Counts writes actually made; cells that already hold the wanted state aren't counted.
         */
        long changed;
        int blockEntitiesLoaded;

        /**
         * The last chunk used, kept so consecutive cells in one chunk skip the lookup; reset at
         * each tile and phase change.
         */
        class_2818 chunk;

        Job(class_3218 level, boolean blocks, int ox, int oy, int oz, class_6880<class_1959>[] zoneBiomes) {
            this.level = level;
            this.blocks = blocks;
            this.ox = ox;
            this.oy = oy;
            this.oz = oz;
            this.zoneBiomes = zoneBiomes;
            this.phase = blocks ? 0 : 3;
            // Computed for biome jobs too, though only phase 1 reads them.
            this.boxes = barrierBoxes(level, ox, oy, oz);

            // Inclusive chunk range over the footprint; floorDiv keeps negative coordinates right,
            // e.g. x from -20 with width 40 covers blocks -20..19, chunks -2..1.
            int cx0 = Math.floorDiv(ox, 16);
            int cx1 = Math.floorDiv(ox + data.width - 1, 16);
            int cz0 = Math.floorDiv(oz, 16);
            int cz1 = Math.floorDiv(oz + data.length - 1, 16);
            for (int cz = cz0; cz <= cz1; cz++) {
                for (int cx = cx0; cx <= cx1; cx++) {
                    biomeChunks.add(new long[] { cx, cz });
                }
            }
        }

        String describe() {
            return switch (phase) {
                // Counts finished tiles, e.g. 30 of 120 tiles shows 25%.
                case 0 -> "placing blocks, " + (tile * 100 / data.tiles.length) + "%";
                case 1 -> "placing barriers";
                case 2 -> "loading block entities";
                default -> "setting biomes, " + (biomeIndex * 100 / Math.max(1, biomeChunks.size())) + "%";
            };
        }

        /** Does one tick's share of the work. Returns true when everything is done. */
        boolean step() {
            // Phases 0 and 1 run batches of 8,192 cells until the 25 ms budget is spent, so a tick
            // can overrun by up to one batch. A phase change ends that tick's slice.
            long deadline = System.nanoTime() + TICK_BUDGET_NANOS;
            if (phase == 0) {
                while (phase == 0 && System.nanoTime() < deadline) {
                    placeSome(8_192);
                }
                return false;
            }
            if (phase == 1) {
                while (phase == 1 && System.nanoTime() < deadline) {
                    placeBarriers(8_192);
                }
                return false;
            }
            if (phase == 2) {
                // All block entities load within a single tick.
                loadBlockEntities();
                phase = 3;
                return false;
            }

            int end = Math.min(biomeChunks.size(), biomeIndex + BIOME_CHUNKS_PER_TICK);
            List<class_2791> batch = new ArrayList<>();
            while (biomeIndex < end) {
                long[] c = biomeChunks.get(biomeIndex);
                class_2791 access = level.method_8497((int) c[0], (int) c[1]);
                // Zoned columns get their section biome; everything else keeps the chunk's current
                // biome. NO_ZONE lies outside every zone.
                access.method_38257((qx, qy, qz, sampler) -> {
                    // zoneAt gets only origin-relative x and z, so a zone applies at every height
                    // of a column.
                    int zone = data.zoneAt(class_5742.method_33101(qx) + 2 - ox, class_5742.method_33101(qz) + 2 - oz);
                    class_6880<class_1959> biome = zone == SafariBuildData.NO_ZONE ? null : zoneBiomes[zone];
                    return biome != null ? biome : access.method_16359(qx, qy, qz);
                }, level.method_14178().method_41248().method_42371());
                access.method_12008(true);
                batch.add(access);
                biomeIndex++;
            }
            // The whole batch is passed on in one call after all its biomes have been rewritten.
            level.method_14178().field_17254.method_49421(batch);
            // An empty chunk list finishes on the first biome tick.
            return biomeIndex >= biomeChunks.size();
        }

        private void placeSome(int maxCells) {
            // Tiles sit 16 blocks apart on a grid tilesX wide; tile 7 with tilesX 3 is tx 1, tz 2,
            // so its corner is ox + 16, oz + 32. Inside a tile cells run up the height first, then
            // along x within the tile's width, then along z.
            SafariBuildData.Tile t = data.tiles[tile];
            int tx = tile % data.tilesX;
            int tz = tile / data.tilesX;
            int minY = level.method_31607();
            int maxY = level.method_31600();
            // Cells come from run-length pairs: ids()[run] is a palette index repeated
            // lengths()[run] times. E.g. lengths 3 then 5 with height 4: cells 0-2 are run 0, 3-7
            // run 1, and cell 5 is y 1 of column 1.
            for (int n = 0; n < maxCells && run < t.ids().length; n++) {
                int y = cell % data.height;
                int col = cell / data.height;
                int wx = ox + tx * 16 + col % t.width();
                int wz = oz + tz * 16 + col / t.width();
                int wy = oy + y;
                // Cells outside the level's height range are skipped but still counted, so later
                // cells keep the right coordinates.
                if (wy >= minY && wy < maxY) {
                    if (chunk == null || chunk.method_12004().field_9181 != wx >> 4
                            || chunk.method_12004().field_9180 != wz >> 4) {
                        chunk = level.method_8497(wx >> 4, wz >> 4);
                    }
                    class_2680 want = data.palette[t.ids()[run]];
                    pos.method_10103(wx, wy, wz);
                    // The wanted state is compared to the current one by reference, so re-running
                    // over an already placed build writes little.
                    if (chunk.method_8320(pos) != want) {
                        level.method_8652(pos, want, FLAGS);
                        changed++;
                    }
                }
                cell++;
                if (++offsetInRun >= t.lengths()[run]) {
                    run++;
                    offsetInRun = 0;
                }
            }
            // Tile finished: cursors reset for the next one. After the last tile come the barriers
            // if enabled, otherwise block entities.
            if (run >= t.ids().length) {
                tile++;
                run = 0;
                offsetInRun = 0;
                cell = 0;
                chunk = null;
                if (tile >= data.tiles.length) {
                    phase = settings().barrierBox ? 1 : 2;
                }
            }
        }

        /**
         * Six disjoint boxes enclosing the build one block outside it: the west and east walls,
         * the north and south walls, the floor and the ceiling, clamped to the world's height.
         */
        private static int[][] barrierBoxes(class_3218 level, int ox, int oy, int oz) {
            // E.g. origin 0 64 0 with width 10, height 20, length 8: x0 = -1, x1 = 10, z0 = -1, z1
            // = 8, y from 63 to 84 unless clamped.
            int x0 = ox - 1;
            int x1 = ox + data.width;
            int z0 = oz - 1;
            int z1 = oz + data.length;
            int y0 = Math.max(level.method_31607(), oy - 1);
            // Kept one below the level's upper bound, matching placeSome's exclusive wy < maxY
            // check.
            int y1 = Math.min(level.method_31600() - 1, oy + data.height);
            return new int[][] {
                    // { minX, maxX, minY, maxY, minZ, maxZ }, side end caps
                    { x0, x0, y0, y1, z0, z1 },              // west end
                    { x1, x1, y0, y1, z0, z1 },              // east end
                    // north/south walls minus the end columns already taken above
                    { x0 + 1, x1 - 1, y0, y1, z0, z0 },      // north wall
                    { x0 + 1, x1 - 1, y0, y1, z1, z1 },      // south wall
                    { x0 + 1, x1 - 1, y0, y0, z0 + 1, z1 - 1 }, // floor
                    { x0 + 1, x1 - 1, y1, y1, z0 + 1, z1 - 1 }, // ceiling
            };
        }

        private void placeBarriers(int maxCells) {
            class_2680 barrier = class_2246.field_10499.method_9564();
            // A box whose cells are all done advances to the next one, using up one iteration of
            // the batch.
            for (int n = 0; n < maxCells && barrierBox < boxes.length; n++) {
                int[] b = boxes[barrierBox];
                int sx = b[1] - b[0] + 1;
                int sy = b[3] - b[2] + 1;
                int sz = b[5] - b[4] + 1;
                // Counted as a long, so the product can't overflow before the comparison.
                long total = (long) sx * sy * sz;
                if (barrierCell >= total) {
                    barrierBox++;
                    barrierCell = 0;
                    continue;
                }
                int c = barrierCell++;
                int x = b[0] + c % sx;
                int z = b[4] + (c / sx) % sz;
                // x varies fastest, then z, then y; e.g. sx 12, sz 10: cell 125 is x + 5, z + 0, y
                // + 1.
                int y = b[2] + c / (sx * sz);
                pos.method_10103(x, y, z);
                if (chunk == null || chunk.method_12004().field_9181 != x >> 4
                        || chunk.method_12004().field_9180 != z >> 4) {
                    chunk = level.method_8497(x >> 4, z >> 4);
                }
                // Only air becomes a barrier; whatever already stands there is kept.
                if (chunk.method_8320(pos).method_26215()) {
                    level.method_8652(pos, barrier, FLAGS);
                    changed++;
                }
            }
            // After the last box, the next step loads block entities.
            if (barrierBox >= boxes.length) {
                phase = 2;
                chunk = null;
            }
        }

        private void loadBlockEntities() {
            // Data goes only where the placed block already has a block entity; other entries, and
            // any whose Pos isn't three ints, are skipped silently.
            for (class_2487 source : data.blockEntities) {
                int[] rel = source.method_10561("Pos");
                if (rel.length != 3) {
                    continue;
                }
                class_2338 at = new class_2338(ox + rel[0], oy + rel[1], oz + rel[2]);
                class_2586 be = level.method_8321(at);
                if (be == null) {
                    continue;
                }
                // The relative Pos and the Id of the source are turned into the keys id, x, y and
                // z, with x y z absolute, before the data is handed over.
                class_2487 tag = source.method_10553();
                tag.method_10551("Pos");
                tag.method_10551("Id");
                tag.method_10582("id", source.method_10558("Id"));
                tag.method_10569("x", at.method_10263());
                tag.method_10569("y", at.method_10264());
                tag.method_10569("z", at.method_10260());
                try {
                    be.method_58690(tag, level.method_30349());
                    be.method_5431();
                    class_2680 state = level.method_8320(at);
                    level.method_8413(at, state, state, 2);
                    blockEntitiesLoaded++;
                } catch (Exception e) {
                    BratatorSafariPatches.LOGGER.warn("Safari build: could not load block entity {} at {}",
                            source.method_10558("Id"), at, e);
                }
            }
        }
    }

    /** Where the build is placed, written once it is in the world. */
    static final class Marker {
        /**
         * Each field maps to the JSON key of the same name through Gson.
         */
        int version;
        int originX;
        int originY;
        int originZ;

        static Marker read(Path file) {
            // A missing file and unreadable or malformed JSON both give null, which means not
            // placed.
            if (!Files.exists(file)) {
                return null;
            }
            try (Reader r = Files.newBufferedReader(file)) {
                return GSON.fromJson(r, Marker.class);
            } catch (Exception e) {
                BratatorSafariPatches.LOGGER.error("Could not read {}; treating the safari build as not placed", file, e);
                return null;
            }
        }

        void write(Path file) {
            // Writes a .tmp sibling and then moves it over the target in one step, so a
            // half-written marker never takes its place. A failure is only logged: the marker
            // stays set in memory for this run, but the next boot finds none and places again.
            try {
                Files.createDirectories(file.getParent());
                Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
                try (Writer w = Files.newBufferedWriter(tmp)) {
                    GSON.toJson(this, w);
                }
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception e) {
                BratatorSafariPatches.LOGGER.error("Could not write {}", file, e);
            }
        }
    }
}

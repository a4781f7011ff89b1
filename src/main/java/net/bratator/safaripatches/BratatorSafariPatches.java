/*
 * Patches CobbleSafari at mod startup and provides shared helpers for the patched code.
 * onInitialize loads the JSON config into a static field, defers spawn-influence gating to server
 * start, registers SafariBuild, then forces a fixed list of CobbleSafari classes to load and
 * initialize so that a missing class stops startup. The gating step replaces CobbleSafari's
 * entries in Cobblemon's player influence builder list with builders that wrap each influence in
 * DimensionGatedInfluence, which calls inSafariOrDungeon on every hook. disabledNotice sends a
 * throttled message per player, tracked in a shared concurrent map.
 */
package net.bratator.safaripatches;

import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawnerFactory;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import maxigregrze.cobblesafari.dungeon.DungeonDimensions;
import maxigregrze.cobblesafari.influence.CsBossArenaSpawnBlockInfluence;
import maxigregrze.cobblesafari.manager.TimerManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.bratator.safaripatches.safari.SafariBuild;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Patch mod for CobbleSafari. On initialization it loads the config, registers
 * the spawn-influence gating for server start, registers the Safari Build and
 * loads every patched CobbleSafari class so a missing one fails at startup.
 */
public class BratatorSafariPatches implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("cobblesafari_bratator_patches");
    /**
     * Starts as a default PatchConfig so config() never returns null before the file is read;
     * onInitialize replaces it once.
     */
    private static PatchConfig config = new PatchConfig();

    /** Current config; defaults until onInitialize loads the file. */
    public static PatchConfig config() {
        return config;
    }

    @Override
    public void onInitialize() {
        // Loaded before anything else so the log line and the later gating read the file's values
        // rather than the defaults.
        config = PatchConfig.load(FabricLoader.getInstance().getConfigDir().resolve("cobblesafari_bratator_patches.json"));
        LOGGER.info("CobbleSafari Bratator patches active (Rotom Phone: {}, boosts safari/dungeon-only: {})",
                config.rotomPhoneEnabled ? "enabled" : "disabled",
                config.boostsSafariAndDungeonsOnly);
        // Spawn influences are wrapped at server start.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> gateSpawnInfluences());
        SafariBuild.register();
        loadPatchedClasses();
    }

    /** Loads every patched CobbleSafari class; fails fast if one is missing. */
    private static void loadPatchedClasses() {
        String[] targets = {
                "maxigregrze.cobblesafari.block.basepc.BasePCMenu",
                "maxigregrze.cobblesafari.dungeon.DungeonTpAcceptHandler",
                "maxigregrze.cobblesafari.block.incubator.IncubatorBlockEntity",
                "maxigregrze.cobblesafari.block.incubator.IncubatorBlock",
                "maxigregrze.cobblesafari.network.GtsAppServerHandler",
                "maxigregrze.cobblesafari.network.WonderAppServerHandler",
                "maxigregrze.cobblesafari.network.UnionAppServerHandler",
                "maxigregrze.cobblesafari.network.ChatAppServerHandler",
                "maxigregrze.cobblesafari.rotomphone.RotoGlideServerLogic",
                "maxigregrze.cobblesafari.dungeon.PortalSpawnManager",
                "maxigregrze.cobblesafari.item.redchainrandom.RedChainRandomEVItem",
                "maxigregrze.cobblesafari.rotomphone.RotomPhoneServerHandler",
                "maxigregrze.cobblesafari.rotomphone.EmptyPhoneServerHandler",
                "maxigregrze.cobblesafari.influence.ShinyBoostEvent",
                "maxigregrze.cobblesafari.config.SpawnBoostConfig",
                "maxigregrze.cobblesafari.teleporter.TeleporterTickHandler",
                "maxigregrze.cobblesafari.block.teleporter.SafariTeleporterBlock",
                "maxigregrze.cobblesafari.block.misc.SafariEggNestBlock"
        };
        for (String target : targets) {
            try {
                // Passing true forces static initialization, not just a lookup; a
                // ClassNotFoundException becomes an IllegalStateException, so mod initialization
                // aborts and names the missing class.
                Class.forName(target, true, BratatorSafariPatches.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("CobbleSafari class " + target
                        + " is gone \u2014 this patch mod needs updating for the installed CobbleSafari version", e);
            }
        }
        // Reached only when every entry loaded, so the array length is the number applied.
        LOGGER.info("Applied patches to {} CobbleSafari classes", targets.length);
    }

    /** Rate-limited to one notice per player every 3 seconds. */
    private static final Map<UUID, Long> LAST_NOTICE = new ConcurrentHashMap<>();

    public static void disabledNotice(class_3222 player, String text) {
        long now = System.currentTimeMillis();
        // Entries are keyed by the player's method_5667 value, so each player has an independent
        // window.
        Long last = LAST_NOTICE.get(player.method_5667());
        // Example: after a notice at 10000 ms, a call at 12999 ms (difference 2999) is dropped and
        // one at 13000 ms is sent. A dropped call does not update the timestamp, so the window
        // counts from the last notice actually sent.
        if (last != null && now - last < 3000) return;
        LAST_NOTICE.put(player.method_5667(), now);
        player.method_7353(class_2561.method_43470(text).method_27692(class_124.field_1061), true);
    }

    /** True inside the safari dimension or any dungeon dimension. */
    public static boolean inSafariOrDungeon(class_3222 player) {
        // The safari check runs first and short-circuits; otherwise the dimension id is turned
        // into a string and checked by DungeonDimensions.
        return TimerManager.isInSafariDimension(player)
                || DungeonDimensions.isDungeonDimension(player.method_37908().method_27983().method_29177().toString());
    }

    /**
     * Set once wrapping has run, so a second server start in the same process does not wrap
     * already-wrapped builders again.
     */
    private static boolean gated = false;

    private static void gateSpawnInfluences() {
        // When the option is off nothing is wrapped and gated stays false, so every influence
        // keeps acting in all dimensions.
        if (gated || !config.boostsSafariAndDungeonsOnly) return;
        List<Function1<class_3222, SpawningInfluence>> builders = PlayerSpawnerFactory.INSTANCE.getInfluenceBuilders();
        int wrapped = 0;
        for (int i = 0; i < builders.size(); i++) {
            Function1<class_3222, SpawningInfluence> builder = builders.get(i);
            // Only builders whose runtime class lives in the CobbleSafari package are replaced;
            // builders from Cobblemon or other mods stay untouched.
            if (!builder.getClass().getName().startsWith("maxigregrze.cobblesafari.")) continue;
            // The boss-arena influence is returned unwrapped.
            builders.set(i, player -> {
                SpawningInfluence influence = builder.invoke(player);
                // This leaves the boss-arena influence free of the dimension check.
                if (influence instanceof CsBossArenaSpawnBlockInfluence) return influence;
                // A new wrapper is built on every builder call, bound to the player that call
                // received.
                return new DimensionGatedInfluence(player, influence);
            });
            wrapped++;
        }
        // Set even when nothing was wrapped, so a later start does not retry.
        gated = true;
        LOGGER.info("Limited {} CobbleSafari spawn influences to the safari and dungeon dimensions", wrapped);
        if (wrapped == 0) {
            LOGGER.error("Found no CobbleSafari spawn influences to limit \u2014 boosts may apply everywhere. CobbleSafari's registration may have changed.");
        }
    }
}

/*
 * Registers the mironsafari command, whose three subcommands report on or launch a placement job
 * owned by SafariBuild. status reads the config's safariBuild settings and SafariBuild's state,
 * while rebuild and biomes both route through start with a flag that picks full block placement or
 * a biome-only pass. start refuses the job unless the data is loaded, no job is running and the
 * safari level exists, and for rebuild only, the level must also hold no players.
 */
package net.bratator.safaripatches.safari;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.bratator.safaripatches.BratatorSafariPatches;
import net.bratator.safaripatches.PatchConfig;

/**
 * /mironsafari status              shows the build's state (op 3)
 * /mironsafari rebuild             re-places the build from the config (op 4)
 * /mironsafari biomes              re-applies the section biomes only (op 4)
 */
final class SafariBuildCommand {
    private SafariBuildCommand() {}

    /**
     * The root node needs level 3 and the two job subcommands add a level-4 requirement, so a
     * level-3 source can run status alone.
     */
    static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("mironsafari")
                .requires(src -> src.method_9259(3))
                .then(class_2170.method_9247("status").executes(ctx -> status(ctx.getSource())))
                .then(class_2170.method_9247("rebuild").requires(src -> src.method_9259(4))
                        .executes(ctx -> start(ctx.getSource(), true)))
                .then(class_2170.method_9247("biomes").requires(src -> src.method_9259(4))
                        .executes(ctx -> start(ctx.getSource(), false))));
    }

    private static int status(class_2168 src) {
        // The branches are checked in order: a disabled config hides every other state, and a
        // running job's progress is shown even if a marker from an earlier placement exists.
        PatchConfig.SafariBuildSettings s = BratatorSafariPatches.config().safariBuild;
        SafariBuild.Marker m = SafariBuild.marker();
        StringBuilder sb = new StringBuilder("Bratator safari build: ");
        if (!s.enabled) {
            sb.append("disabled in config");
        } else if (!SafariBuild.dataLoaded()) {
            sb.append("not loaded (see server log)");
        } else if (SafariBuild.isPlacing()) {
            sb.append(SafariBuild.progress());
        } else if (m == null) {
            sb.append("not placed");
        } else {
            sb.append("placed at ").append(m.originX).append(' ').append(m.originY).append(' ').append(m.originZ);
        }
        src.method_9226(() -> class_2561.method_43470(sb.toString()), false);
        // One extra line is sent per configured section with its biomes comma-joined, whichever
        // status branch was taken.
        for (Map.Entry<String, List<String>> e : s.sectionBiomes.entrySet()) {
            src.method_9226(() -> class_2561.method_43470("  " + e.getKey() + ": " + String.join(", ", e.getValue())), false);
        }
        return 1;
    }

    /**
     * blocks is true for rebuild and false for biomes; each refusal returns 0 and a started job
     * returns 1.
     */
    private static int start(class_2168 src, boolean blocks) {
        if (!SafariBuild.dataLoaded()) {
            src.method_9213(class_2561.method_43470("The safari build isn't loaded (dedicated server only; see the server log)."));
            return 0;
        }
        if (SafariBuild.isPlacing()) {
            src.method_9213(class_2561.method_43470("Already running: " + SafariBuild.progress()));
            return 0;
        }
        class_3218 level = src.method_9211().method_3847(SafariBuild.SAFARI);
        if (level == null) {
            src.method_9213(class_2561.method_43470("The safari dimension isn't loaded."));
            return 0;
        }
        // Only full placement is blocked by players in the level, so with 2 players inside rebuild
        // reports "2 player(s) are in the safari..." and returns 0, while biomes still proceeds.
        if (blocks && !level.method_18456().isEmpty()) {
            src.method_9213(class_2561.method_43470(level.method_18456().size()
                    + " player(s) are in the safari. Empty it first (/cobblesafari reset safari)."));
            return 0;
        }
        SafariBuild.startJob(level, blocks);
        src.method_9226(() -> class_2561.method_43470(blocks
                ? "Placing the safari build; safari entry is closed until it finishes."
                        + " /mironsafari status shows progress."
                : "Re-applying section biomes."), true);
        return 1;
    }
}

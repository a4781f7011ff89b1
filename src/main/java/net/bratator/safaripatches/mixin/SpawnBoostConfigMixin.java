package net.bratator.safaripatches.mixin;

import maxigregrze.cobblesafari.config.SpawnBoostConfig;
import maxigregrze.cobblesafari.config.SpawnBoostConfigData;

import net.bratator.safaripatches.BratatorSafariPatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// encounter_boost_config.json null sections don't break the config:
// after load(), a missing config object or a null effectSettings or
// durationSettings section is logged and replaced with default settings.
@Mixin(SpawnBoostConfig.class)
public abstract class SpawnBoostConfigMixin {

    /**
     * At TAIL, so the check sees whatever load() left in data. If load() throws, this is never
     * reached.
     */
    @Inject(method = "load", at = @At("TAIL"))
    private static void bratator$nullSectionsToDefaults(CallbackInfo ci) {
        SpawnBoostConfigData data = SpawnBoostConfig.data;
        if (data == null || data.effectSettings == null || data.durationSettings == null) {
            BratatorSafariPatches.LOGGER.error("encounter_boost_config.json has a null section — using default spawn-boost settings");
            // The whole object is replaced, so a valid section next to a null one is lost as well.
            // The file itself is not rewritten here.
            SpawnBoostConfig.data = new SpawnBoostConfigData();
        }
    }
}

// Stand-in for CobbleSafari's ShinyBoostEvent: divides the 1-in-N shiny rate by the configured multiplier.
package maxigregrze.cobblesafari.influence;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;

import maxigregrze.cobblesafari.config.SpawnBoostConfig;

public final class ShinyBoostEvent {
    public static void register() {
        CobblemonEvents.SHINY_CHANCE_CALCULATION.subscribe(event -> handle(event)); // lambda$register$0
    }

    public static void handle(ShinyChanceCalculationEvent event) {
        event.addModificationFunction((currentRate, player, pokemon) -> // lambda$handle$1
                currentRate / SpawnBoostConfig.data.effectSettings.shinyMultiplier);
    }
}

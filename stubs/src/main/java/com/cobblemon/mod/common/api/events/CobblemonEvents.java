// Stand-in for Cobblemon's CobblemonEvents (the one event CobbleSafari subscribes to).
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final EventObservable<ShinyChanceCalculationEvent> SHINY_CHANCE_CALCULATION = new EventObservable<>();
}

// Stand-in for Cobblemon's CobblemonConfig: the shiny rate (1 in N).
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private float shinyRate = 8192F;

    public float getShinyRate() {
        return shinyRate;
    }

    public void setShinyRate(float shinyRate) {
        this.shinyRate = shinyRate;
    }
}

// Stand-in for CobbleSafari's SpawnBoostConfigData: the boost multipliers and duration.
package maxigregrze.cobblesafari.config;

public class SpawnBoostConfigData {
    public EffectSettings effectSettings = new EffectSettings();
    public DurationSettings durationSettings = new DurationSettings();

    public static class EffectSettings {
        public float spawnMultiplier = 2F;
        public float shinyMultiplier = 2F;
    }

    public static class DurationSettings {
        public int durationSeconds = 300;
    }
}

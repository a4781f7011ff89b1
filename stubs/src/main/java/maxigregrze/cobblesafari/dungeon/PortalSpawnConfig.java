// Stand-in for CobbleSafari's PortalSpawnConfig: the portal-spawn notification settings.
package maxigregrze.cobblesafari.dungeon;

public final class PortalSpawnConfig {
    public static boolean notificationEnabled = true;
    public static int notificationRadius = 64;

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static int getNotificationRadius() {
        return notificationRadius;
    }
}

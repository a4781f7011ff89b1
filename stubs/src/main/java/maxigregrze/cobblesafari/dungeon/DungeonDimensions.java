// Stand-in for CobbleSafari's DungeonDimensions: which dimension ids are dungeons.
package maxigregrze.cobblesafari.dungeon;

public final class DungeonDimensions {
    public static boolean isDungeonDimension(String id) {
        return id.startsWith("cobblesafari:dungeon_");
    }
}

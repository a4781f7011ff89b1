// Stand-in for CobbleSafari's DungeonPortalBlockEntity: the portal's target, entry fee and countdown.
package maxigregrze.cobblesafari.block.dungeon;

public class DungeonPortalBlockEntity {
    public String dungeonDimension = "cobblesafari:dungeon_ruins";
    public boolean structureReady = true; // whether its dungeon structure can be prepared
    public boolean enableFee = true;
    public String feeItem = "minecraft:diamond";
    public boolean useCobbledollar = false;
    public int feeAmount = 1;
    public int countdownSeconds = 0; // 0: teleport at once
}

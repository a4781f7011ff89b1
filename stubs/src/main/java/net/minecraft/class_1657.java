// Stand-in for Minecraft's Player: game mode, profile, inventory and the messages it was shown.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public boolean creative;
    public boolean spectator;
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();
    public final List<class_1799> dropped = new ArrayList<>();

    public class_1657(class_1937 level, GameProfile profile) {
        super(level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Minecraft's drop spawns an item entity in the level, while this stub only records the stack.
     */
    public void method_7328(class_1799 stack, boolean throwRandomly) {
        dropped.add(stack);
    }
}

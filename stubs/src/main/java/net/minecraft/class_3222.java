// Stand-in for Minecraft's ServerPlayer: joins a server level and moves between levels.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/**
 * Unlike ServerPlayer, construction here adds the player to the level's player list.
 */
public class class_3222 extends class_1657 {
    public int permissionLevel;

    public class_3222(class_3218 level, String name) {
        super(level, new GameProfile(UUID.randomUUID(), name));
        level.method_18456().add(this);
    }

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public void method_43496(class_2561 message) {
        chat.add(message);
    }

    public void method_14251(class_3218 to, double x, double y, double z, float yaw, float pitch) {
        ((class_3218) level).method_18456().remove(this);
        to.method_18456().add(this);
        level = to;
        method_5814(x, y, z);
        yRot = yaw;
        xRot = pitch;
    }
}

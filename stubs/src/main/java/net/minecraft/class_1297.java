// Stand-in for Minecraft's Entity: a position in a level.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 level;
    protected double x;
    protected double y;
    protected double z;
    protected float yRot;
    protected float xRot;
    protected boolean removed;
    public float field_6017; // fallDistance

    public class_1297(class_1937 level) {
        this.level = level;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return level;
    }

    /**
     * Minecraft's setPos also moves the entity's bounding box, but this stub stores only the
     * coordinates.
     */
    public void method_5814(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5687(int level) {
        return false;
    }
}

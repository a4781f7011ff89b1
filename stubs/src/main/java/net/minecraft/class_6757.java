// Stand-in for Minecraft's LevelTicks: keeps the ticks scheduled in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6757<T> {
    public final List<class_6760<T>> scheduled = new ArrayList<>();

    public void method_39363(class_6760<T> tick) {
        scheduled.add(tick);
    }
}

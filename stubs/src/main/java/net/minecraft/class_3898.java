// Stand-in for Minecraft's ChunkMap: keeps the chunks whose biomes were resent to players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3898 {
    public final List<class_2791> resentBiomes = new ArrayList<>();

    public void method_49421(List<class_2791> chunks) {
        resentBiomes.addAll(chunks);
    }
}

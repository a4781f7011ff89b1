// Stand-in for Minecraft's LevelChunk: the blocks set in it (air elsewhere) and their block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public class_2818(class_1937 level, class_1923 pos) {
        super(level, pos);
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    void setBlockState(class_2338 pos, class_2680 state) {
        class_2338 at = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        // No place or remove hooks run here, unlike in Minecraft's chunk.
        class_2680 old = states.put(at, state);
        // The block entity stays while the block stays; another block gets its own, or none.
        if (old == null || old.method_26204() != state.method_26204()) {
            blockEntities.remove(at);
            if (state.method_26204() instanceof class_2343 entityBlock) {
                blockEntities.put(at, entityBlock.method_10123(at, state));
            }
        }
    }
}

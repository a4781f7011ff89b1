// Stand-in for Minecraft's BlockBehaviour: the loot table and the use/entity-inside hooks.
package net.minecraft;

public abstract class class_4970 {
    /** getLootTable: "<namespace>:blocks/<path>" of the block's registry id. */
    public class_5321<class_52> method_26162() {
        class_2960 id = class_2246.REGISTRY.getKey((class_2248) this);
        return class_5321.of(class_7924.LOOT_TABLE.method_29177(), class_2960.method_60655(id.namespace(), "blocks/" + id.path()));
    }

    public class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
    }
}

// Stand-in for Minecraft's DimensionType: where a dimension's files live.
package net.minecraft;

import java.nio.file.Path;

public final class class_2874 {
    public static Path method_12488(class_5321<class_1937> dimension, Path root) {
        if (dimension == class_1937.field_25179) {
            return root;
        }
        // The Nether and the End also land here, while Minecraft uses DIM-1 and DIM1.
        class_2960 id = dimension.method_29177();
        return root.resolve("dimensions").resolve(id.namespace()).resolve(id.path());
    }
}

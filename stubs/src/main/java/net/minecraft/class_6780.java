// Stand-in for Minecraft's BiomeResolver.
package net.minecraft;

@FunctionalInterface
public interface class_6780 {
    class_6880<class_1959> method_38109(int quartX, int quartY, int quartZ, class_6544.class_6552 sampler);
}

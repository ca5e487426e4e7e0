// Stand-in for Minecraft's ResourceReload: progress from 0 to 1.
package net.minecraft;

@FunctionalInterface
public interface class_4011 {

    float method_18229();

    default boolean isComplete() {
        return method_18229() >= 1.0F;
    }
}

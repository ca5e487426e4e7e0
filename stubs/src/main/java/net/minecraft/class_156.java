// Stand-in for Minecraft's Util: the game's clock, advanced 50 ms a tick so that runs repeat exactly.
package net.minecraft;

public final class class_156 {

    private static long now;

    private class_156() {}

    public static long method_658() {
        return now;
    }

    public static void advance(long millis) {
        now += millis;
    }
}

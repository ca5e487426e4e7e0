// Stand-in for Blaze3D's RenderSystem: a device whose clears show in the frame being drawn.
package com.mojang.blaze3d.systems;

import net.minecraft.class_332;

public final class RenderSystem {

    private static final GpuDevice DEVICE = () -> (texture, color) ->
            class_332.current().log("clear " + texture + " " + class_332.hex(color));

    private RenderSystem() {}

    public static GpuDevice getDevice() {
        return DEVICE;
    }
}

// Stand-in for Minecraft's Framebuffer.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_276 {

    private final GpuTexture color = new GpuTexture("main");

    public GpuTexture method_30277() {
        return color;
    }
}

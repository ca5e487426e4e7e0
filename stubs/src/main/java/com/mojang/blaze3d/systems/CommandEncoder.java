// Stand-in for Blaze3D's CommandEncoder.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

public interface CommandEncoder {
    void clearColorTexture(GpuTexture texture, int color);
}

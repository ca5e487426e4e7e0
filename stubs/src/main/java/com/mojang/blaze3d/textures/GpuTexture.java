// Stand-in for Blaze3D's GpuTexture: only a label.
package com.mojang.blaze3d.textures;

public class GpuTexture {

    private final String label;

    public GpuTexture(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

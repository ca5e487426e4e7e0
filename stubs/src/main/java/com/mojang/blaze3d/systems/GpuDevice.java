// Stand-in for Blaze3D's GpuDevice.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
    CommandEncoder createCommandEncoder();
}

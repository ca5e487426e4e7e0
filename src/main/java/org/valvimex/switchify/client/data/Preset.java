package org.valvimex.switchify.client.data;

import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named preset of option values covering the given categories.
 */
@Environment(EnvType.CLIENT)
public record Preset(
        String id,
        String name,
        Set<Category> categories,
        Map<String, String> values
) {
}

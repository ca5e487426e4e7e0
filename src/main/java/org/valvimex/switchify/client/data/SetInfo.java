package org.valvimex.switchify.client.data;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Metadata about a saved set. The actual stored values are read on demand and
 * compared against the user's current options.txt when we need to know whether
 * a set is active.
 */
@Environment(EnvType.CLIENT)
public record SetInfo(
        String id,
        String name,
        Set<Category> categories
) {
}

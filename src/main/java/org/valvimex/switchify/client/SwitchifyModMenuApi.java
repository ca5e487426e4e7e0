/*
 * Gives Mod Menu its config screen factory, a constructor reference that builds a
 * SwitchifyMenuScreen from the parent screen Mod Menu supplies.
 */
package org.valvimex.switchify.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.valvimex.switchify.client.gui.SwitchifyMenuScreen;

@Environment(EnvType.CLIENT)
public class SwitchifyModMenuApi implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SwitchifyMenuScreen::new;
    }
}

/*
 * Lists the presets from Presets.ALL in a panel, each with an Apply button that passes the preset
 * to SwitchifyClient.applyPreset, plus a Done button that returns to whichever screen opened this
 * one. Init places one button per preset and render draws the matching name and category line.
 * Both walk the same list from the same top offset with the same row height, so each button lines
 * up with its text only while those three stay in step.
 */
package org.valvimex.switchify.client.gui;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.valvimex.switchify.client.SwitchifyClient;
import org.valvimex.switchify.client.data.Category;
import org.valvimex.switchify.client.data.Preset;
import org.valvimex.switchify.client.data.Presets;

@Environment(EnvType.CLIENT)
public class PresetsScreen extends class_437 {

    private static final int ROW_HEIGHT = 24;
    private static final int MIN_PANEL_WIDTH = 340;
    private static final int COLOR_PANEL_BG = 0xC0101014;
    private static final int COLOR_PANEL_BORDER = 0xFF4A4A52;
    private static final int COLOR_ROW_ALT = 0x18FFFFFF;
    private static final int COLOR_SUBTITLE = 0xFFA0A0A8;

    private final class_437 parent;
    private int panelLeft;
    private int panelWidth;
    private int panelTop;
    private int panelBottom;

    public PresetsScreen(class_437 parent) {
        super(class_2561.method_43470("Switchify Presets"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The panel is the screen width minus 60, capped at 500 and never below 340; for example,
        // width 480 gives 420, width 800 gives 500 and width 300 gives 340.
        this.panelWidth = Math.max(MIN_PANEL_WIDTH, Math.min(this.field_22789 - 60, 500));
        int centerX = this.field_22789 / 2;
        this.panelLeft = centerX - this.panelWidth / 2;
        this.panelTop = 26;
        // Leaves 46 pixels under the panel for the Done button, which sits at panelBottom + 10.
        this.panelBottom = this.field_22790 - 46;

        List<Preset> presets = Presets.ALL;
        int y = panelTop + 5;
        for (Preset preset : presets) {
            final int rowY = y;
            // Each Apply button starts 70 pixels in from the panel's right edge and is 60 wide,
            // leaving a 10-pixel margin.
            method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), b -> SwitchifyClient.applyPreset(preset))
                    .method_46434(panelLeft + panelWidth - 70, rowY, 60, 20)
                    .method_46431());
            y += ROW_HEIGHT;
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(centerX - 50, panelBottom + 10, 100, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(panelLeft - 2, panelTop - 2, panelLeft + panelWidth + 2, panelBottom + 2, COLOR_PANEL_BORDER);
        graphics.method_25294(panelLeft, panelTop, panelLeft + panelWidth, panelBottom, COLOR_PANEL_BG);

        List<Preset> presets = Presets.ALL;
        // An empty list shows a centred hint instead of rows, shifted 4 pixels up from the panel's
        // vertical middle.
        if (presets.isEmpty()) {
            graphics.method_25300(this.field_22793, "No presets yet", panelLeft + panelWidth / 2,
                    panelTop + (panelBottom - panelTop) / 2 - 4, COLOR_SUBTITLE);
        } else {
            int y = panelTop + 5;
            for (int i = 0; i < presets.size(); i++) {
                int rowY = y + i * ROW_HEIGHT;
                // Every other row, starting with the first, gets a faint stripe from rowY-3 to
                // rowY+19, a 22-pixel band inside each 24-pixel row.
                if (i % 2 == 0) {
                    graphics.method_25294(panelLeft + 2, rowY - 3, panelLeft + panelWidth - 2, rowY + ROW_HEIGHT - 5, COLOR_ROW_ALT);
                }
                Preset preset = presets.get(i);
                graphics.method_25303(this.field_22793, preset.name(), panelLeft + 8, rowY + 1, 0xFFFFFFFF);
                // Category display names are joined with commas and drawn without shadow in the
                // subtitle colour, 10 pixels below the name.
                String catLine = preset.categories().stream().map(Category::displayName).collect(Collectors.joining(", "));
                graphics.method_51433(this.field_22793, catLine, panelLeft + 8, rowY + 11, COLOR_SUBTITLE, false);
            }
        }

        // Widgets are drawn after the rows so the Apply buttons sit over the stripes.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Returns to the screen passed to the constructor rather than to a fixed menu.
        this.field_22787.method_1507(parent);
    }
}

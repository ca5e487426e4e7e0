/*
 * Lets the player name a new option set, give it an id and tick which categories it covers, then
 * saves it through the client's option set manager and returns to the menu screen that opened it.
 * Init computes the whole layout from the top down: two text fields, a two-column grid of toggle
 * buttons with one per category, then Save and Cancel. The panel's bottom edge is derived from
 * where that layout ends. Toggling a category clears the widgets and reruns init so the labels
 * show the new state, and two preserved fields carry the typed text across that rebuild.
 */
package org.valvimex.switchify.client.gui;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.valvimex.switchify.client.SwitchifyClient;
import org.valvimex.switchify.client.data.Category;
import org.valvimex.switchify.client.data.OptionSetManager;

@Environment(EnvType.CLIENT)
public class CreateSetScreen extends class_437 {

    /**
     * Buttons sit 6 pixels apart horizontally and 5 vertically, so two columns take 170 + 6 + 170
     * = 346 of the 380-pixel content width.
     */
    private static final int CATEGORY_BUTTON_WIDTH = 170;
    private static final int CATEGORY_BUTTON_HEIGHT = 20;
    private static final int CATEGORY_COLUMNS = 2;
    private static final int PANEL_WIDTH = 420;
    private static final int COLOR_PANEL_BG = 0xC0101014;
    private static final int COLOR_PANEL_BORDER = 0xFF4A4A52;

    private final SwitchifyMenuScreen parent;

    /**
     * Every category starts selected; the selection survives rebuilds because only the widgets are
     * recreated, not this screen object.
     */
    private final Set<Category> selectedCategories = EnumSet.allOf(Category.class);

    private class_342 nameField;
    private class_342 idField;

    /**
     * Null means no message; save sets it on a failed check and clears it at the start of each
     * attempt.
     */
    private String errorMessage = null;

    /**
     * Computed by init and read by render for the panel rectangle, the title and the error line.
     */
    private int panelLeft;
    private int panelTop;
    private int panelBottom;

    public CreateSetScreen(SwitchifyMenuScreen parent) {
        super(class_2561.method_43470("Create Set"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // With the fixed 420 width the panel spans 210 pixels either side of centre, and the
        // 380-wide fields inset 20 pixels fill it exactly.
        panelLeft = centerX - PANEL_WIDTH / 2;
        panelTop = 50;

        int y = panelTop + 20;
        nameField = new class_342(this.field_22793, panelLeft + 20, y, 380, 20, class_2561.method_43470("Name"));
        nameField.method_1880(48);
        nameField.method_47404(class_2561.method_43470("Set name, e.g. \"PvP\""));
        // Restores text typed before a rebuild; on first open both preserved values are empty
        // strings.
        nameField.method_1852(preservedName);
        method_37063(nameField);

        y += 26;
        idField = new class_342(this.field_22793, panelLeft + 20, y, 380, 20, class_2561.method_43470("Id"));
        idField.method_1880(32);
        idField.method_47404(class_2561.method_43470("id (lowercase, no spaces) - leave blank to auto-fill"));
        idField.method_1852(preservedId);
        method_37063(idField);

        y += 32;
        int catX = panelLeft + 20;
        int col = 0;
        // Categories are laid out in enum order, and each label is fixed when its button is built,
        // which is why a toggle rebuilds instead of relabelling; with five categories col runs
        // 0,1,0,1,0, giving rows at y, y+25 and y+50.
        for (Category category : Category.values()) {
            boolean selected = selectedCategories.contains(category);
            class_4185 b = class_4185.method_46430(class_2561.method_43470((selected ? "[x] " : "[ ] ") + category.displayName()),
                            btn -> {
                                if (selectedCategories.contains(category)) {
                                    selectedCategories.remove(category);
                                } else {
                                    selectedCategories.add(category);
                                }
                                rebuild();
                            })
                    .method_46434(catX + col * (CATEGORY_BUTTON_WIDTH + 6), y,
                            CATEGORY_BUTTON_WIDTH, CATEGORY_BUTTON_HEIGHT)
                    .method_46431();
            method_37063(b);
            col++;
            if (col >= CATEGORY_COLUMNS) {
                col = 0;
                y += CATEGORY_BUTTON_HEIGHT + 5;
            }
        }
        // Advances past a half-filled last row so the Save row does not overlap it.
        if (col != 0) {
            y += CATEGORY_BUTTON_HEIGHT + 5;
        }

        y += 10;
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> save())
                .method_46434(panelLeft + 20, y, 180, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(panelLeft + 210 + 10, y, 180, 20)
                .method_46431());
        // Leaves 34 pixels below the button row's top: 20 for the buttons and 14 of margin, with
        // the error text drawn at panelBottom + 10.
        panelBottom = y + 34;
    }

    private String preservedName = "";
    private String preservedId = "";

    // Keeps the typed text while the widgets are recreated
    private void rebuild() {
        // The old fields are discarded by the clear, so their text must be read before it.
        preservedName = nameField.method_1882();
        preservedId = idField.method_1882();
        this.method_37067();
        this.method_25426();
    }

    /**
     * Checks name, then id, then categories, stopping at the first failure and leaving the screen
     * open with its message; a blank id is derived from the name and must still pass the same id
     * check, and the category set is copied so later toggles here cannot change what the manager
     * received.
     */
    private void save() {
        errorMessage = null;
        String name = nameField.method_1882().strip();
        if (name.isEmpty()) {
            errorMessage = "Enter a name first.";
            return;
        }
        String id = idField.method_1882().strip();
        if (id.isEmpty()) {
            id = OptionSetManager.slugify(name);
        }
        if (!OptionSetManager.isValidId(id)) {
            errorMessage = "Id must be lowercase letters, numbers, or hyphens only.";
            return;
        }
        if (selectedCategories.isEmpty()) {
            errorMessage = "Pick at least one category to save.";
            return;
        }
        SwitchifyClient.manager().saveSet(id, name, EnumSet.copyOf(selectedCategories));
        method_25419();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The border is a rectangle 2 pixels larger on every side with the background drawn over
        // it, leaving a 2-pixel frame; both come before super so the widgets draw on top.
        graphics.method_25294(panelLeft - 2, panelTop - 2, panelLeft + PANEL_WIDTH + 2, panelBottom + 2, COLOR_PANEL_BORDER);
        graphics.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelBottom, COLOR_PANEL_BG);

        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // The title sits 16 pixels above the panel.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop - 16, 0xFFFFFFFF);
        if (errorMessage != null) {
            graphics.method_25300(this.field_22793, errorMessage, this.field_22789 / 2,
                    panelBottom + 10, 0xFFFF6060);
        }
    }

    @Override
    public void method_25419() {
        // Cancel, a successful save and the standard close action all end here, returning to the
        // menu that opened this screen.
        this.field_22787.method_1507(parent);
    }
}

/*
 * Main menu that lists the option sets saved in the client's manager, with Load and Del buttons on
 * each visible row, a scrolling window over the list, and buttons to create a set or close. Init,
 * the scroll handler and render each fetch the list from the manager again, and all of them index
 * it through the shared scrollOffset and visibleRows. The drawn rows and their buttons therefore
 * match only while the list is unchanged between rebuilds. Any action that changes the list or the
 * offset clears the widgets and reruns init. F9 opens the presets screen with this screen as its
 * parent.
 */
package org.valvimex.switchify.client.gui;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.valvimex.switchify.client.SwitchifyClient;
import org.valvimex.switchify.client.data.Category;
import org.valvimex.switchify.client.data.OptionSetManager;
import org.valvimex.switchify.client.data.SetInfo;

@Environment(EnvType.CLIENT)
public class SwitchifyMenuScreen extends class_437 {

    private static final int ROW_HEIGHT = 24;
    private static final int MIN_PANEL_WIDTH = 340;
    private static final int COLOR_PANEL_BG = 0xC0101014;
    private static final int COLOR_PANEL_BORDER = 0xFF4A4A52;
    private static final int COLOR_ROW_ALT = 0x18FFFFFF;
    private static final int COLOR_SUBTITLE = 0xFFA0A0A8;
    private static final int COLOR_ACTIVE = 0xFF7CFC9C;

    private final class_437 parent;

    /**
     * Index of the first visible set; buildRows clamps it into range on each init, and the scroll
     * handler keeps it in range when it changes it.
     */
    private int scrollOffset = 0;

    private int panelLeft;
    private int panelWidth;
    private int panelTop;
    private int panelBottom;
    /**
     * How many 24-pixel rows fit in the panel after 10 pixels of padding, never fewer than 1.
     */
    private int visibleRows;

    public SwitchifyMenuScreen(class_437 parent) {
        super(class_2561.method_43470("Switchify"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        this.panelWidth = Math.max(MIN_PANEL_WIDTH, Math.min(this.field_22789 - 60, 500));
        int centerX = this.field_22789 / 2;
        this.panelLeft = centerX - this.panelWidth / 2;
        this.panelTop = 26;
        this.panelBottom = this.field_22790 - 46;
        // For example, a screen height of 300 gives a panel from 26 to 254, and (228 - 10) / 24 =
        // 9 rows.
        this.visibleRows = Math.max(1, (this.panelBottom - this.panelTop - 10) / ROW_HEIGHT);

        buildRows();

        // Passes this screen as parent so CreateSetScreen comes back here, where init runs again
        // and picks up the new set.
        method_37063(class_4185.method_46430(class_2561.method_43470("+ Create Set"),
                        b -> field_22787.method_1507(new CreateSetScreen(this)))
                .method_46434(panelLeft, panelBottom + 10, panelWidth / 2 - 4, 20)
                .method_46431());

        // The two bottom buttons split the panel width, with an 8-pixel gap between them.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(panelLeft + panelWidth / 2 + 4, panelBottom + 10, panelWidth / 2 - 4, 20)
                .method_46431());
    }

    /**
     * Refetches the list and reclamps scrollOffset through init, so buttons never point at rows
     * that have scrolled out of view.
     */
    private void rebuild() {
        this.method_37067();
        this.method_25426();
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // F9 opens the presets screen
        if (keyEvent.comp_4795() == GLFW.GLFW_KEY_F9) {
            field_22787.method_1507(new PresetsScreen(this));
            return true;
        }
        return super.method_25404(keyEvent);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Signum turns any wheel amount into a one-row step, and scrolling up lowers the offset;
        // with 12 sets and 9 visible rows maxScroll is 3, so a further down-scroll at offset 3
        // changes nothing and the event goes to super.
        List<SetInfo> sets = SwitchifyClient.manager().listSets();
        int maxScroll = Math.max(0, sets.size() - visibleRows);
        int newOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(scrollY)));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            rebuild();
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    private void buildRows() {
        List<SetInfo> sets = SwitchifyClient.manager().listSets();

        int maxScroll = Math.max(0, sets.size() - visibleRows);
        // Reclamped here because the list may have shrunk after a delete, or the window grown
        // after a resize, since the offset was last set.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        int y = panelTop + 5;
        int end = Math.min(sets.size(), scrollOffset + visibleRows);
        for (int i = scrollOffset; i < end; i++) {
            final SetInfo set = sets.get(i);
            // Positions are relative to the first visible row, so at offset 2 set index 2 lands at
            // the panel top.
            final int rowY = y + (i - scrollOffset) * ROW_HEIGHT;

            // Load spans from 130 to 75 pixels inside the panel's right edge and Del from 70 to
            // 15, leaving room for the scrollbar 4 pixels in.
            method_37063(class_4185.method_46430(class_2561.method_43470("Load"), b -> {
                        SwitchifyClient.applySet(set.id());
                        rebuild();
                    })
                    .method_46434(panelLeft + panelWidth - 130, rowY, 55, 20)
                    .method_46431());

            method_37063(class_4185.method_46430(class_2561.method_43470("Del"), b -> {
                        SwitchifyClient.manager().deleteSet(set.id());
                        // Rebuilding after a delete shifts the remaining sets up and drops the
                        // buttons bound to the removed id.
                        rebuild();
                    })
                    .method_46434(panelLeft + panelWidth - 70, rowY, 55, 20)
                    .method_46431());
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(panelLeft - 2, panelTop - 2, panelLeft + panelWidth + 2, panelBottom + 2, COLOR_PANEL_BORDER);
        graphics.method_25294(panelLeft, panelTop, panelLeft + panelWidth, panelBottom, COLOR_PANEL_BG);

        List<SetInfo> sets = SwitchifyClient.manager().listSets();
        OptionSetManager mgr = SwitchifyClient.manager();

        if (sets.isEmpty()) {
            graphics.method_25300(this.field_22793, "No sets saved yet - click \"Create Set\" below",
                    panelLeft + panelWidth / 2, panelTop + (panelBottom - panelTop) / 2 - 4, COLOR_SUBTITLE);
        } else {
            int y = panelTop + 5;
            int end = Math.min(sets.size(), scrollOffset + visibleRows);
            for (int i = scrollOffset; i < end; i++) {
                int rowY = y + (i - scrollOffset) * ROW_HEIGHT;
                // Stripe parity counts from the first visible row, so the top row is striped at
                // every scroll position.
                if ((i - scrollOffset) % 2 == 0) {
                    graphics.method_25294(panelLeft + 2, rowY - 3, panelLeft + panelWidth - 2, rowY + ROW_HEIGHT - 5, COLOR_ROW_ALT);
                }
                SetInfo set = sets.get(i);
                // The active check runs on every frame, so the green highlight follows the
                // manager's state without waiting for a rebuild.
                boolean active = mgr.isSetActive(set.id());

                String label = set.name() + " - " + set.id();
                graphics.method_25303(this.field_22793, label, panelLeft + 8, rowY + 1,
                        active ? COLOR_ACTIVE : 0xFFFFFFFF);

                String catLine = set.categories().stream().map(Category::displayName).collect(Collectors.joining(", "));
                graphics.method_51433(this.field_22793, catLine, panelLeft + 8, rowY + 11, COLOR_SUBTITLE, false);

                if (active) {
                    String tag = "Active";
                    // Right-aligns the tag so it ends 150 pixels inside the panel's right edge,
                    // clear of the Load button that starts at 130.
                    int tagX = panelLeft + panelWidth - 140 - this.field_22793.method_1727(tag) - 10;
                    graphics.method_25303(this.field_22793, tag, tagX, rowY + 1, COLOR_ACTIVE);
                }
            }

            // Scrollbar, only when the list does not fit
            if (sets.size() > visibleRows) {
                // For example, a 224-pixel track with 9 of 12 sets visible gives a thumb of
                // 224*9/12 = 168 pixels and a maxScroll of 3, and offset 1 puts the thumb
                // (224-168)*1/3 = 18 pixels below the track top.
                int trackHeight = panelBottom - panelTop - 4;
                int thumbHeight = Math.max(10, trackHeight * visibleRows / sets.size());
                int maxScroll = sets.size() - visibleRows;
                int thumbY = panelTop + 2 + ((maxScroll == 0) ? 0 : (trackHeight - thumbHeight) * scrollOffset / maxScroll);
                int trackX = panelLeft + panelWidth - 4;
                // The track is a dim 3-pixel strip 4 pixels in from the panel's right edge, and
                // the thumb is drawn brighter over it.
                graphics.method_25294(trackX, panelTop + 2, trackX + 3, panelBottom - 2, 0x40FFFFFF);
                graphics.method_25294(trackX, thumbY, trackX + 3, thumbY + thumbHeight, 0xA0FFFFFF);
            }
        }

        super.method_25394(graphics, mouseX, mouseY, partialTick);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Returns to the screen that opened this menu.
        this.field_22787.method_1507(parent);
    }
}

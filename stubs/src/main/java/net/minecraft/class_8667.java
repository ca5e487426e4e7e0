// Stand-in for Minecraft's DirectionalLayoutWidget, vertical only: widgets one under another.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_8667 implements class_8021 {

    /**
     * Spacing is fixed at 4 here; the game's layout starts at 0 and changes through its spacing
     * setter.
     */
    private static final int SPACING = 4;

    private final List<class_8021> widgets = new ArrayList<>();
    private final List<class_7847> positioners = new ArrayList<>();

    public static class_8667 vertical() {
        return new class_8667();
    }

    public <T extends class_8021> T method_52738(T widget, Consumer<class_7847> positioner) {
        class_7847 p = class_7847.create();
        positioner.accept(p);
        widgets.add(widget);
        positioners.add(p);
        return widget;
    }

    public <T extends class_8021> T add(T widget) {
        return method_52738(widget, p -> {});
    }

    @Override
    public void setPosition(int x, int y) {
        int width = getWidth();
        for (int i = 0; i < widgets.size(); i++) {
            class_8021 w = widgets.get(i);
            w.setPosition(positioners.get(i).centred() ? x + (width - w.getWidth()) / 2 : x, y);
            y += w.getHeight() + SPACING;
        }
    }

    @Override
    public int getWidth() {
        return widgets.stream().mapToInt(class_8021::getWidth).max().orElse(0);
    }

    @Override
    public int getHeight() {
        return widgets.stream().mapToInt(w -> w.getHeight() + SPACING).sum() - (widgets.isEmpty() ? 0 : SPACING);
    }

    @Override
    public void forEachChild(Consumer<class_339> consumer) {
        widgets.forEach(w -> w.forEachChild(consumer));
    }
}

// Stand-in for Minecraft's ThreePartsLayoutWidget: a header, a body and a footer, centred on the screen.
package net.minecraft;

import java.util.function.Consumer;

public class class_8132 {

    private final class_437 screen;
    private final class_8667 header = new class_8667();
    private final class_8667 body = new class_8667();
    private final class_8667 footer = new class_8667();

    public class_8132(class_437 screen) {
        this.screen = screen;
    }

    public <T extends class_8021> T addHeader(T widget) {
        return header.add(widget);
    }

    public <T extends class_8021> T method_48999(T widget) {
        return body.add(widget);
    }

    public <T extends class_8021> T addFooter(T widget) {
        return footer.add(widget);
    }

    public void forEachChild(Consumer<class_339> consumer) {
        header.forEachChild(consumer);
        body.forEachChild(consumer);
        footer.forEachChild(consumer);
    }

    public void refreshPositions() {
        int w = screen.field_22789;
        // Fixed offsets here; the game's layout centres header and footer in bands of set height.
        header.setPosition((w - header.getWidth()) / 2, 6);
        body.setPosition((w - body.getWidth()) / 2, 6 + header.getHeight() + 12);
        footer.setPosition((w - footer.getWidth()) / 2, screen.field_22790 - 27);
    }
}

// Stand-in for Minecraft's ClickableWidget: a box with a message, clicked where the mouse is over it.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 implements class_364, class_8021 {

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void forEachChild(Consumer<class_339> consumer) {
        consumer.accept(this);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button clicks here, with no check of active or visible and no click sound, unlike
        // the game's widget.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {}

    protected String box() {
        return x + "," + y + " " + width + "x" + height;
    }
}

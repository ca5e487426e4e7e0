// Stand-in for Minecraft's Widget: something a layout can place.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8021 {

    void setPosition(int x, int y);

    int getWidth();

    int getHeight();

    /** Every clickable widget in this one, itself included. */
    void forEachChild(Consumer<class_339> consumer);
}

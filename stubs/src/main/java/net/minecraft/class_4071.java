// Stand-in for Minecraft's Overlay: drawn over everything, ticked with the game.
package net.minecraft;

public abstract class class_4071 {

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    public void method_74217() {}
}

// Stand-in for Minecraft's TextWidget: one line of text.
package net.minecraft;

public class class_7842 extends class_339 {

    private final class_327 renderer;

    public class_7842(class_2561 message, class_327 renderer) {
        super(0, 0, renderer.method_1727(message.getString()), 9, message);
        this.renderer = renderer;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(renderer, getMessage().getString(), x, y, 0xFFFFFFFF, true);
    }
}

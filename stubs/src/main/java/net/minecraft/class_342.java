// Stand-in for Minecraft's TextFieldWidget: typed characters go in, up to its max length.
package net.minecraft;

public class class_342 extends class_339 {

    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Each char is appended at the end here; the game's field drops invalid characters and
        // inserts at the cursor.
        method_1852(text + chr);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = !text.isEmpty() || placeholder == null
                ? "\"" + text + "\"" : "placeholder \"" + placeholder.getString() + "\"";
        context.log("field " + shown + " " + box());
    }
}

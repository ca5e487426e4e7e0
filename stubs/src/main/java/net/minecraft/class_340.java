// Stand-in for Minecraft's DebugHud (F3): one line of its own while shown.
package net.minecraft;

public class class_340 {

    private final class_310 field_2079;
    private boolean shown;

    public class_340(class_310 client) {
        this.field_2079 = client;
    }

    public boolean method_53536() {
        return shown;
    }

    public void toggle() {
        shown = !shown;
    }

    public void method_1846(class_332 context) {
        if (shown) {
            context.method_25303(field_2079.field_1772, "Minecraft (stand-in)", 2, 2, 0xFFE0E0E0);
        }
    }
}

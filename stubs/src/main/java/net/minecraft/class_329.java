// Stand-in for Minecraft's InGameHud: holds the debug HUD; the world behind the menus is not drawn.
package net.minecraft;

public class class_329 {

    public final class_340 debugHud;

    public class_329(class_310 client) {
        this.debugHud = new class_340(client);
    }

    public void method_72738() {
        class_332.current().log("hud");
    }
}

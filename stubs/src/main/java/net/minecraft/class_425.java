// Stand-in for Minecraft's SplashOverlay: the game's own loading overlay of a resource reload.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {

    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> onFinish;
    private final boolean field_18219;
    private float field_17770;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 reload, Consumer<Optional<Throwable>> onFinish, boolean reloading) {
        this.field_18217 = client;
        this.field_17767 = reload;
        this.onFinish = onFinish;
        this.field_18219 = reloading;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) {
            field_18220 = now;
        }
        field_17770 = class_3532.method_15363(field_17770 * 0.95F + field_17767.method_18229() * 0.050000012F, 0.0F, 1.0F);
        // Draws only a percentage, not the game's logo and progress bar.
        context.method_25300(field_18217.field_1772, "Loading " + class_3532.method_15375(field_17770 * 100.0F) + "%",
                context.method_51421() / 2, context.method_51443() / 2, 0xFFFFFFFF);
        if (field_17771 > -1L && now - field_17771 >= 2000L) {
            field_18217.method_18502(null);
        }
    }

    /** Once the reload is done (and the fade-in over), finishes it and starts the fade-out. */
    @Override
    public void method_74217() {
        long now = class_156.method_658();
        if (field_17767.isComplete() && field_17771 == -1L && (!field_18219 || now - field_18220 >= 1000L)) {
            // Success is always reported here; the game's overlay hands a failed reload's
            // exception to this handler.
            onFinish.accept(Optional.empty());
            field_17771 = now;
            class_437 screen = field_18217.field_1755;
            if (screen != null) {
                screen.method_25423(field_18217, screen.field_22789, screen.field_22790);
            }
        }
    }
}

/*
 * Draws a centred "Switchify version" label with a dark backing box near the bottom edge, appended
 * to the end of class_340's method_1846 and skipped whenever method_53536 returns false.
 */
package org.valvimex.switchify.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_340;

import org.valvimex.switchify.client.SwitchifyClient;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public abstract class DebugScreenOverlayMixin {

    /**
     * Shadowed so its field_1772 can measure and draw the label.
     */
    @Shadow @Final private class_310 field_2079;

    @Shadow
    public abstract boolean method_53536();

    @Inject(method = "method_1846", at = @At("RETURN"))
    private void switchify$drawVersionLine(class_332 guiGraphics, CallbackInfo ci) {
        // Only draw the version line while the debug overlay reports itself as shown
        if (!method_53536()) {
            return;
        }
        String text = "Switchify version " + SwitchifyClient.VERSION;
        int textWidth = field_2079.field_1772.method_1727(text);
        // Centres the label: with a 320-wide area and a 100-wide label, x = 160 - 50 = 110.
        int x = guiGraphics.method_51421() / 2 - textWidth / 2;
        int y = guiGraphics.method_51443() - 12;
        // The box pads 2 px left and right and 1 px above, reaching y + 9 below; the 0x90 top byte
        // makes it partly transparent.
        guiGraphics.method_25294(x - 2, y - 1, x + textWidth + 2, y + 9, 0x90000000);
        guiGraphics.method_51433(field_2079.field_1772, text, x, y, 0xFFE0E0E0, false);
    }
}

/*
 * Replaces class_425's method_25394 drawing with a branded screen when the flag read from
 * SwitchifyClient at construction is set, and otherwise leaves the original drawing alone. Each
 * branded frame turns the shadowed timestamps into fade-in and fade-out times, picks one of three
 * backgrounds, then draws the logo, the progress bar and the version text with alpha taken from
 * those times. field_17770 holds smoothed progress that render updates before
 * switchify$drawProgressBar reads it.
 */
package org.valvimex.switchify.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;
import net.minecraft.class_425;
import net.minecraft.class_9848;

import org.valvimex.switchify.client.SwitchifyClient;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public abstract class LoadingOverlayMixin {

    private static final class_2960 LOGO = class_2960.method_60655("switchify", "textures/gui/logo.png");
    /**
     * Texture size in pixels, used both for the logo's aspect ratio and as the full UV region.
     */
    private static final int LOGO_PIXEL_WIDTH = 1024, LOGO_PIXEL_HEIGHT = 269;
    private static final int BACKGROUND_COLOR = class_9848.method_61324(255, 18, 18, 20);

    /**
     * Stays false for overlays built without the flag, so their rendering is untouched.
     */
    @Unique private boolean switchify$branded = false;

    @Shadow @Final private class_310 field_18217;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private boolean field_18219;
    @Shadow private float field_17770;
    @Shadow private long field_17771;
    @Shadow private long field_18220;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void switchify$captureBrandedFlag(class_310 minecraft, class_4011 reload,
                                               Consumer<Optional<Throwable>> onFinish, boolean fadeIn, CallbackInfo ci) {
        this.switchify$branded = SwitchifyClient.consumeBrandedReloadFlag();
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha in the top byte, so alpha 128 yields 0x80 there;
     * alpha must stay within 0 to 255.
     */
    private static int switchify$replaceAlpha(int color, int alpha) {
        return color & 0x00FFFFFF | alpha << 24;
    }

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void switchify$render(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Returning without cancelling lets the original method run.
        if (!this.switchify$branded) return;

        ci.cancel();
        int screenWidth = guiGraphics.method_51421();
        int screenHeight = guiGraphics.method_51443();
        long now = class_156.method_658();

        // Stamps the fade-in start on the first frame, so in the fade-in branch below fadeInT is
        // never negative.
        if (this.field_18219 && this.field_18220 == -1L) {
            this.field_18220 = now;
        }

        // Elapsed time in units of 1000 ms for fade-out and 500 ms for fade-in. For example, 750
        // ms after field_17771 gives fadeOutT 0.75. The value -1 means the timer has not started.
        // The overlay's tick, which this mixin leaves alone, stamps field_17771 and runs onFinish
        // once the reload is done.
        float fadeOutT = this.field_17771 > -1L ? (now - this.field_17771) / 1000.0F : -1.0F;
        float fadeInT = this.field_18220 > -1L ? (now - this.field_18220) / 500.0F : -1.0F;

        float alpha01;

        // One second into fade-out, the screen behind is drawn, then covered by background whose
        // alpha falls from 255 at fadeOutT 1 to 0 at fadeOutT 2; at 1.5 it is about half.
        if (fadeOutT >= 1.0F) {
            if (this.field_18217.field_1755 != null) {
                this.field_18217.field_1755.method_47413(guiGraphics, 0, 0, partialTick);
            } else {
                this.field_18217.field_1705.method_72738();
            }

            int a = class_3532.method_15386((1.0F - class_3532.method_15363(fadeOutT - 1.0F, 0.0F, 1.0F)) * 255.0F);
            guiGraphics.method_71048();
            guiGraphics.method_25294(0, 0, screenWidth, screenHeight, switchify$replaceAlpha(BACKGROUND_COLOR, a));
            alpha01 = 1.0F - class_3532.method_15363(fadeOutT - 1.0F, 0.0F, 1.0F);
        } else if (this.field_18219) {
            // During fade-in, field_1755 is drawn only for the first 500 ms, and with the real
            // mouse position.
            if (this.field_18217.field_1755 != null && fadeInT < 1.0F) {
                this.field_18217.field_1755.method_47413(guiGraphics, mouseX, mouseY, partialTick);
            } else {
                this.field_18217.field_1705.method_72738();
            }

            // Clamping fadeInT to 0.15..1 means the background starts at about 15% opacity rather
            // than clear, reaching 255 at 500 ms.
            int a = class_3532.method_15384(class_3532.method_15350(fadeInT, 0.15, 1.0) * 255.0);
            guiGraphics.method_71048();
            guiGraphics.method_25294(0, 0, screenWidth, screenHeight, switchify$replaceAlpha(BACKGROUND_COLOR, a));
            alpha01 = class_3532.method_15363(fadeInT, 0.0F, 1.0F);
        } else {
            // With no fade-in and fade-out not yet past one second, the colour texture is cleared
            // to the opaque background instead of drawing a rectangle.
            RenderSystem.getDevice().createCommandEncoder().clearColorTexture(this.field_18217.method_1522().method_30277(), BACKGROUND_COLOR);
            alpha01 = 1.0F;
        }

        int centerX = (int) (screenWidth * 0.5);
        int centerY = (int) (screenHeight * 0.5);

        // The logo is 60% of screen width, capped at 480: a 600-wide screen gives 360 × 94 (360 ×
        // 269 / 1024 = 94.6, truncated).
        int logoWidth = (int) Math.min(screenWidth * 0.6, 480.0);
        int logoHeight = logoWidth * LOGO_PIXEL_HEIGHT / LOGO_PIXEL_WIDTH;
        int tint = class_9848.method_61317(alpha01);
        guiGraphics.method_25293(class_10799.field_56883, LOGO,
            centerX - logoWidth / 2, centerY - logoHeight / 2 - 30,
            0.0F, 0.0F, logoWidth, logoHeight,
            LOGO_PIXEL_WIDTH, LOGO_PIXEL_HEIGHT, LOGO_PIXEL_WIDTH, LOGO_PIXEL_HEIGHT, tint);

        // The bar is at least 180 px wide and 12 px tall, centred 60 px below the logo's bottom
        // edge.
        int barHalfWidth = Math.max(90, logoWidth / 2);
        int barY = centerY + logoHeight / 2 + 30;
        float progress = this.field_17767.method_18229();
        // Moves 5% of the way toward the reported progress each frame, clamped to 0..1; from 0.2
        // with progress 1 it becomes 0.19 + 0.05 = 0.24.
        this.field_17770 = class_3532.method_15363(this.field_17770 * 0.95F + progress * 0.050000012F, 0.0F, 1.0F);

        // The bar fades out over the first second of fade-out; with the timer unset (-1), the
        // clamp gives full alpha.
        if (fadeOutT < 1.0F) {
            this.switchify$drawProgressBar(guiGraphics,
                centerX - barHalfWidth, barY - 6,
                centerX + barHalfWidth, barY + 6,
                1.0F - class_3532.method_15363(fadeOutT, 0.0F, 1.0F));
        }

        String versionText = "Switchify v" + SwitchifyClient.VERSION;
        int textColor = class_9848.method_61324(Math.round(alpha01 * 255.0F), 255, 255, 255);
        guiGraphics.method_51433(this.field_18217.field_1772, versionText,
            screenWidth - this.field_18217.field_1772.method_1727(versionText) - 6,
            screenHeight - 14, textColor, true);

        if (fadeOutT >= 2.0F) {
            this.field_18217.method_18502(null);
        }
    }

    /**
     * Layers, back to front: a 1 px outer border, the track, a two-colour fill inset 2 px with a 1
     * px highlight, a 1 px inner top line, then the percentage 6 px below. Fill width is (width -
     * 4) × field_17770, so 244 wide at 0.5 gives 120.
     */
    private void switchify$drawProgressBar(class_332 g, int left, int top, int right, int bottom, float overallAlpha) {
        int a = Math.round(class_3532.method_15363(overallAlpha, 0.0F, 1.0F) * 255.0F);
        int width = right - left;
        int fillWidth = class_3532.method_15386((width - 4) * this.field_17770);

        int trackColor = class_9848.method_61324((int) (a * 0.55F), 12, 12, 16);
        int borderColorOuter = class_9848.method_61324(a, 70, 70, 78);
        int borderColorInner = class_9848.method_61324((int) (a * 0.8F), 235, 235, 240);
        int fillTop = class_9848.method_61324(a, 128, 197, 255);
        int fillBottom = class_9848.method_61324(a, 64, 132, 226);

        g.method_25294(left - 1, top - 1, right + 1, bottom + 1, borderColorOuter);
        g.method_25294(left, top, right, bottom, trackColor);
        if (fillWidth > 0) {
            g.method_25296(left + 2, top + 2, left + 2 + fillWidth, bottom - 2, fillTop, fillBottom);
            g.method_25294(left + 2, top + 2, left + 2 + fillWidth, top + 3, class_9848.method_61324(a, 210, 232, 255));
        }
        g.method_25294(left, top, right, top + 1, borderColorInner);

        String pct = class_3532.method_15375(this.field_17770 * 100.0F) + "%";
        int textColor = class_9848.method_61324(a, 235, 235, 240);
        g.method_51433(this.field_18217.field_1772, pct,
            (left + right) / 2 - this.field_18217.field_1772.method_1727(pct) / 2,
            bottom + 6, textColor, true);
    }
}

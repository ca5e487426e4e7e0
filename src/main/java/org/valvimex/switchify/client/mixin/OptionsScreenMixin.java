/*
 * Adds a 150-wide "Switchify" button to the first class_8667 local in class_429's method_25426,
 * just before class_8132.method_48999 is invoked; pressing it opens SwitchifyMenuScreen with this
 * screen passed in.
 */
package org.valvimex.switchify.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_7847;
import net.minecraft.class_8667;

import org.valvimex.switchify.client.gui.SwitchifyMenuScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public abstract class OptionsScreenMixin extends class_437 {

    /**
     * Exists only to satisfy class_437's constructor so the class compiles.
     */
    protected OptionsScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8132;method_48999(Lnet/minecraft/class_8021;)Lnet/minecraft/class_8021;"))
    private void switchify$addButton(CallbackInfo ci, @Local(ordinal = 0) class_8667 headerLayout) {
        // Built while the layout is being filled, so a new button is created each time
        // method_25426 runs.
        class_4185 button = class_4185.method_46430(
            class_2561.method_43470("Switchify"),
            b -> class_310.method_1551().method_1507(new SwitchifyMenuScreen(this))
        ).method_46432(150).method_46431();
        headerLayout.method_52738(button, class_7847::method_46467);
    }
}

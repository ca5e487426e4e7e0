// Stand-in for Minecraft's DrawContext: each draw call becomes a line of the printed frame.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class class_332 {

    private static class_332 current;
    private static final Map<String, String> TEXTURES = new HashMap<>();

    private final int width;
    private final int height;
    private final List<String> lines = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
        current = this;
    }

    /** The frame being drawn. */
    public static class_332 current() {
        return current;
    }

    public static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    public void log(String line) {
        lines.add(line);
    }

    public List<String> lines() {
        return lines;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_71048() {
        log("layer");
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        log("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + hex(color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        log("gradient " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + hex(colorTop) + " " + hex(colorBottom));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored here, whereas the game's drawText draws a drop shadow when it
        // is true.
        log("text \"" + text + "\" " + x + "," + y + " " + hex(color));
    }

    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width,
                             int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        // Pipeline, UV, region and texture-size arguments are ignored here; the game uses them to
        // pick and sample the image, while this stub only records whether it exists and its pixel
        // size.
        String found = TEXTURES.computeIfAbsent(texture.toString(), id -> lookUp(texture));
        log("texture " + texture + " " + x + "," + y + " " + width + "x" + height + " " + found + " " + hex(color));
    }

    /** Whether the texture's resource is on the class path, and its pixel size. */
    private static String lookUp(class_2960 texture) {
        try (InputStream in = class_332.class.getClassLoader()
                .getResourceAsStream("assets/" + texture.getNamespace() + "/" + texture.getPath())) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            return image == null ? "missing" : "found " + image.getWidth() + "x" + image.getHeight();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft 1.21.1's DrawContext (class_332). Nothing is rasterised: each text, item and
 * fill is recorded at its on-screen position (after the matrix stack), so a frame can be printed.
 */
public class class_332 {
    public record Drawn(String text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Drawn> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Fills are stored as given, without the matrix stack or swapping reversed corners,
        // whereas Minecraft's fill does both.
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        Vector3f at = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        texts.add(new Drawn(text, Math.round(at.x), Math.round(at.y), color));
        return x + renderer.method_1727(text);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_51427(class_1799 item, int x, int y) {
        // Items are recorded without the matrix stack, though Minecraft draws them through it.
        texts.add(new Drawn("[" + item + "]", x, y, 0xFFFFFFFF));
    }
}

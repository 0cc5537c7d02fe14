package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft 1.21.1's TextFieldWidget (class_342): its text, bounded by a maximum length. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /**
     * Unlike Minecraft's, this stub checks no text predicate and moves no cursor; it only cuts the
     * text to the limit and tells the listener.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1863(Consumer<String> listener) {
        changedListener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * This stub draws only a black box and the text or grey placeholder; unlike Minecraft's, there
     * is no border sprite, cursor, selection or visibility check.
     */
    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426() + (drawsBackground ? 4 : 0);
        int y = method_46427() + (drawsBackground ? (height - 8) / 2 : 0);
        if (drawsBackground) {
            context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, 0xFF000000);
        }
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(textRenderer, placeholder, x, y, 0xFF808080);
        } else {
            context.method_25303(textRenderer, text, x, y, 0xFFE0E0E0);
        }
    }
}

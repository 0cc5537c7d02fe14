package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's ClickableWidget (class_339): a box with a message that takes a left
 * click while it is active and visible.
 */
public abstract class class_339 implements class_4068, class_364 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected int width;
    protected int height;
    private final int x;
    private final int y;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = within(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25361(mouseX, mouseY)) return false;
        // No click sound plays here, whereas Minecraft plays the button sound before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && within(mouseX, mouseY);
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && within(mouseX, mouseY);
    }

    private boolean within(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public boolean method_49606() {
        return hovered;
    }

    /**
     * Focus is never tracked here, so this is always false, unlike Minecraft's widgets.
     */
    public boolean method_25370() {
        return false;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's SliderWidget (class_357): a value in 0..1 set by a click's x position,
 * then applied and shown.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /**
     * Only a click sets the value here, whereas Minecraft's slider also follows mouse drags and
     * arrow keys.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = field_22753;
        field_22753 = Math.clamp((mouseX - (method_46426() + 4)) / (width - 8), 0.0D, 1.0D);
        if (old != field_22753) method_25344();
        method_25346();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, 0xFF333333);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + width / 2,
                method_46427() + (height - 8) / 2, 0xFFFFFFFF);
    }
}

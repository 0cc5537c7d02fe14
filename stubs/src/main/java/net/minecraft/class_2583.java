package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Style (class_2583): a text colour (0xRRGGBB, or null) and boldness. */
public record class_2583(Integer color, Boolean bold) {
    public static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold);
    }

    public class_2583 method_36139(int color) {
        return new class_2583(color, bold);
    }
}

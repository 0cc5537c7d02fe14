package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TextRenderer (class_327): every character is 6 pixels wide. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        // Minecraft measures each glyph by its own advance, so real widths vary from character to
        // character.
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int width) {
        int end = 0;
        while (end < text.length() && method_1727(text.substring(0, text.offsetByCodePoints(end, 1))) <= width) {
            end = text.offsetByCodePoints(end, 1);
        }
        return text.substring(0, end);
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's Text (class_2561). No language is loaded here, so a translatable
 * text shows its fallback.
 */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(fallback);
    }
}

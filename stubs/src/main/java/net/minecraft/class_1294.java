package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffects (class_1294). */
public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = new class_6880.class_6883<>(new class_1291("slowness"));

    private class_1294() {}
}

package net.minecraft;

/** Stand-in for Minecraft 1.21.1's GameRenderer (class_757). */
public final class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944();

    private class_757() {}

    /**
     * Returns one fixed instance here, whereas the game returns the shader program it loaded.
     */
    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }
}

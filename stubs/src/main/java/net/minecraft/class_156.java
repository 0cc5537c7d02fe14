package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Util (class_156): opening a URL prints it and opens nothing. */
public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {}

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /** Stand-in for Util.OperatingSystem. */
    public static class class_158 {
        public void method_670(String url) {
            class_310.method_1551().print("[open url] " + url);
        }
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's BufferRenderer (class_286): records each draw instead of drawing it. */
public final class class_286 {
    public static final List<class_9801> DRAWN = new ArrayList<>();

    private class_286() {}

    public static void method_43433(class_9801 buffer) {
        DRAWN.add(buffer);
    }
}

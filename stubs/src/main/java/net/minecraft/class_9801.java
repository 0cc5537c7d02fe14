package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.21.1's BuiltBuffer (class_9801): a draw mode and its vertices (x, y, z, r, g, b, a). */
public record class_9801(class_293.class_5596 mode, List<float[]> vertices) {}

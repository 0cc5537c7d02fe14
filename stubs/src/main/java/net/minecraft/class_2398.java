package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ParticleTypes (class_2398). */
public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394(class_2960.method_60655("minecraft", "end_rod"));

    private class_2398() {}
}

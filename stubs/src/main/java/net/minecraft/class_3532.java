package net.minecraft;

/** Stand-in for Minecraft 1.21.1's MathHelper (class_3532): angles wrapped into [-180, 180). */
public final class class_3532 {
    private class_3532() {}

    public static float method_15393(float degrees) {
        return (float) method_15338(degrees);
    }

    public static double method_15338(double degrees) {
        double wrapped = degrees % 360.0D;
        if (wrapped >= 180.0D) wrapped -= 360.0D;
        if (wrapped < -180.0D) wrapped += 360.0D;
        return wrapped;
    }
}

package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft 1.21.1's Random (class_5819), seeded. */
public class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        random = new Random(seed);
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public double method_43058() {
        return random.nextDouble();
    }
}

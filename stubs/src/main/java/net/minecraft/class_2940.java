package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TrackedData (class_2940): a key into an entity's data tracker. */
public final class class_2940<T> {
    private final T defaultValue;

    public class_2940(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    T defaultValue() {
        return defaultValue;
    }
}

package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ValueFirstEncoder (class_9143). */
@FunctionalInterface
public interface class_9143<B, V> {
    void encode(V value, B buf);
}

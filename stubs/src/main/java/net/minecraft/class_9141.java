package net.minecraft;

/** Stand-in for Minecraft 1.21.1's PacketDecoder (class_9141). */
@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}

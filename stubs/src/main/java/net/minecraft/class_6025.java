package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's Tameable (class_6025): an entity that may have an owner. */
public interface class_6025 {
    class_1309 method_35057();

    UUID method_6139();
}

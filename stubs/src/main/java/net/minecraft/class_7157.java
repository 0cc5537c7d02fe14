package net.minecraft;

/** Stand-in for Minecraft 1.21.1's CommandRegistryAccess (class_7157); the mod never reads it. */
public interface class_7157 {}

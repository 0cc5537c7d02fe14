package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffect (class_1291). */
public record class_1291(String name) {}

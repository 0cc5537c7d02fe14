package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Camera (class_4184): where the view is, and where it looks. */
public record class_4184(class_243 method_19326, float method_19329, float method_19330) {}

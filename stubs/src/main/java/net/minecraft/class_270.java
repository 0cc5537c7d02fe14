package net.minecraft;

/** Stand-in for Minecraft 1.21.1's AbstractTeam (class_270). */
public abstract class class_270 {
    public abstract String method_1197();
}

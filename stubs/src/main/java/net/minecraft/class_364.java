package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Element (class_364): something on a screen that takes the mouse. */
public interface class_364 {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}

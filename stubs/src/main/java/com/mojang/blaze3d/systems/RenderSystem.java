package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

/** Stand-in for Minecraft 1.21.1's RenderSystem: there is no GPU here, so render state changes do nothing. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void setShader(Supplier<class_5944> shader) {}
}

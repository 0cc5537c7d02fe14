package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

/** Stand-in for Fabric API's WorldRenderContext: what the world pass hands to its listeners. */
public interface WorldRenderContext {
    class_4587 matrixStack();

    class_4184 camera();

    Matrix4f projectionMatrix();

    Matrix4f positionMatrix();

    class_9779 tickCounter();

    class_638 world();
}

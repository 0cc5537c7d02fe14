package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft 1.21.1's BufferBuilder (class_287): collects transformed, coloured vertices. */
public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final List<float[]> vertices = new ArrayList<>();

    class_287(class_293.class_5596 mode) {
        this.mode = mode;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {at.x, at.y, at.z, 1, 1, 1, 1});
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[3] = red;
        vertex[4] = green;
        vertex[5] = blue;
        vertex[6] = alpha;
        return this;
    }

    public class_9801 method_60800() {
        // An empty builder gives an empty buffer here, whereas Minecraft's end throws when no
        // vertex was added.
        return new class_9801(mode, List.copyOf(vertices));
    }
}

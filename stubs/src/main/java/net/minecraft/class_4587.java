package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft 1.21.1's MatrixStack (class_4587): a stack of position matrices. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().method_23761())));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().method_23761().translate(x, y, z);
    }

    /**
     * Only the position matrix is kept, whereas Minecraft's entry also has a normal matrix that
     * rotations update.
     */
    public void method_22907(Quaternionf rotation) {
        stack.peek().method_23761().rotate(rotation);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /** Stand-in for MatrixStack.Entry: the position matrix of one stack level. */
    public record class_4665(Matrix4f method_23761) {}
}

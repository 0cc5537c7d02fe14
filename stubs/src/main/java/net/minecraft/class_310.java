package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix4f;

/**
 * Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the client singleton with its world,
 * player, screen and connection, and the parts of the game loop that fire Fabric's events (joining,
 * ticking, rendering a frame, disconnecting). What the player would see and hear is printed through
 * {@link #print}. The window is 1920x1080 at GUI scale 2.
 */
public class class_310 {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    /** Every line printed, in order; echoed to standard output when echo is set. */
    public final List<String> output = new ArrayList<>();
    public boolean echo;
    private class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void print(String line) {
        output.add(line);
        if (echo) System.out.println(line);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Runs a task on the client thread; everything here already runs on it. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Joins a new world on a new connection, with the player at 0 64 0. */
    public void joinWorld() {
        if (networkHandler != null) disconnect();
        networkHandler = new class_634();
        field_1687 = new class_638();
        field_1724 = new class_746(networkHandler);
        field_1724.setPosition(0, 64, 0);
    }

    public void disconnect() {
        if (networkHandler == null) return;
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(networkHandler, this));
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    /** What one frame drew: the world pass's buffers, then the HUD on top. */
    public record Frame(List<class_9801> world, class_332 hud) {}

    /** Renders a frame: the world pass from the player's eyes with a 70 degree perspective, then the HUD. */
    public Frame render() {
        class_286.DRAWN.clear();
        class_332 hud = new class_332(WIDTH, HEIGHT);
        // The tick delta is always 1 here, whereas Minecraft's counter gives the fraction of the
        // current tick that has passed, from 0 up to 1.
        class_9779 tickCounter = ignoreFreeze -> 1.0F;
        if (field_1687 != null && field_1724 != null) {
            class_4184 camera = new class_4184(field_1724.method_19538().method_1031(0, 1.62D, 0),
                    field_1724.getPitch(), field_1724.method_36454());
            class_243 look = class_243.method_1030(camera.method_19329(), camera.method_19330());
            Matrix4f view = new Matrix4f().lookAlong((float) look.field_1352, (float) look.field_1351, (float) look.field_1350, 0, 1, 0);
            // The field of view is fixed at 70 degrees here, whereas Minecraft takes it from the
            // player's FOV option.
            Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), (float) WIDTH / HEIGHT, 0.05F, 1024F);
            WorldRenderContext context = new WorldContext(new class_4587(), camera, projection, view, tickCounter, field_1687);
            WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(l -> l.afterEntities(context));
        }
        List<class_9801> world = List.copyOf(class_286.DRAWN);
        HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(hud, tickCounter));
        return new Frame(world, hud);
    }

    private record WorldContext(class_4587 matrixStack, class_4184 camera, Matrix4f projectionMatrix, Matrix4f positionMatrix,
                                class_9779 tickCounter, class_638 world) implements WorldRenderContext {}
}

package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's Entity (class_1297): position, size, data tracker and team. */
public class class_1297 {
    private static int nextId = 1;
    public final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final class_2945 dataTracker = new class_2945();
    private final float width;
    private final float height;
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private class_268 team;
    private boolean removed;

    public class_1297(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_243 method_30950(float tickDelta) {
        // tickDelta is ignored and the current position comes back; Minecraft interpolates between
        // the last and current tick's positions.
        return pos;
    }

    public void setPosition(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public float method_17682() {
        return height;
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public class_2338 method_24515() {
        return new class_2338(pos);
    }

    public double method_5858(class_1297 other) {
        double distance = pos.method_1022(other.pos);
        return distance * distance;
    }

    public float method_36454() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_2945 method_5841() {
        return dataTracker;
    }

    public class_268 method_5781() {
        return team;
    }

    public void setTeam(class_268 team) {
        this.team = team;
    }

    public boolean method_31481() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    /**
     * Plays nothing in this stub; Minecraft plays the sound at the entity.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {}
}

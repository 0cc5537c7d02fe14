package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stand-in for Minecraft 1.21.1's ClientWorld (class_638): its entities, a seeded random and particles. */
public class class_638 {
    public final class_5819 field_9229 = new class_5819(42L);
    private final List<class_1297> entities = new ArrayList<>();

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    public void removeEntity(class_1297 entity) {
        entity.remove();
        entities.remove(entity);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Particles are printed instead of shown, unlike Minecraft's client world.
        class_310.method_1551().print(String.format(Locale.ROOT, "[particle] %s at %.2f %.2f %.2f", particle.id(), x, y, z));
    }
}

package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): an entity with status effects. */
public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();

    public class_1309(float width, float height) {
        super(width, height);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public void addStatusEffect(class_1293 effect) {
        effects.put(effect.effect(), effect);
    }
}

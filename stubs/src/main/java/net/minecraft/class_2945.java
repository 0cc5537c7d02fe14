package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's DataTracker (class_2945): an entity's synced values. */
public class class_2945 {
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) values.getOrDefault(data, data.defaultValue());
    }

    public <T> void set(class_2940<T> data, T value) {
        values.put(data, value);
    }
}

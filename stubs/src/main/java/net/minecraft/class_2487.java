package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's NbtCompound (class_2487), holding string entries only. */
public class class_2487 {
    private final Map<String, String> entries = new HashMap<>();

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public String method_10558(String key) {
        return entries.getOrDefault(key, "");
    }

    public void putString(String key, String value) {
        entries.put(key, value);
    }
}

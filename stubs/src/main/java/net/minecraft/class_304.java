package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's KeyBinding (class_304): counts the presses of its key. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // The key type and category are not kept here, whereas Minecraft stores the category for
        // the controls screen.
        this.translationKey = translationKey;
        this.code = code;
        ALL.add(this);
    }

    /** What the game does when a key goes down: every binding on that key counts a press. */
    public static void press(int code) {
        ALL.stream().filter(binding -> binding.code == code).forEach(binding -> binding.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    @Override
    public String toString() {
        return translationKey;
    }
}

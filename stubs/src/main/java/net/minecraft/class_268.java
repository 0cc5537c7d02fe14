package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Team (class_268): a scoreboard team by its name. */
public class class_268 extends class_270 {
    private final String name;

    public class_268(String name) {
        this.name = name;
    }

    @Override
    public String method_1197() {
        return name;
    }
}

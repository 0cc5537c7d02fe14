package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item by its description. */
public record class_1799(String description) {
    @Override
    public String toString() {
        return description;
    }
}

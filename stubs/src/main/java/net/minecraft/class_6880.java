package net.minecraft;

/** Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a handle to a registered value. */
public interface class_6880<T> {
    T comp_349();

    /** Stand-in for RegistryEntry.Reference. */
    record class_6883<T>(T comp_349) implements class_6880<T> {}
}

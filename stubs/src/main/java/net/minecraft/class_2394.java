package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ParticleEffect (class_2394): a particle type by its id. */
public record class_2394(class_2960 id) {}

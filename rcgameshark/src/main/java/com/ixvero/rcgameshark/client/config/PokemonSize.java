/*
 * Lists size tiers with a label and a scale factor, and matches them against an entity's scale.
 */
package com.ixvero.rcgameshark.client.config;

/** A tracked size tier and its scale. */
public enum PokemonSize {
    MICROSCOPIC("Microscopic", 0.33F),
    PYGMY("Pygmy", 0.50F),
    RUNT("Runt", 0.75F),
    SMALL("Small", 0.90F),
    ORDINARY("Ordinary", 1.00F),
    HUGE("Huge", 1.10F),
    GIANT("Giant", 1.25F),
    ENORMOUS("Enormous", 1.50F),
    GINORMOUS("Ginormous", 1.66F);

    public final String label;
    public final float scale;

    PokemonSize(String label, float scale) {
        this.label = label;
        this.scale = scale;
    }

    public boolean matches(float entityScale) {
        // The tolerance of 0.0001 only absorbs float rounding. For example, 0.5 matches PYGMY,
        // while 0.51 matches no tier.
        return Math.abs(scale - entityScale) <= 0.0001F;
    }
}

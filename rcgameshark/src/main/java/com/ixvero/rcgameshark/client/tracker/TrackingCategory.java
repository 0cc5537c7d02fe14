package com.ixvero.rcgameshark.client.tracker;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixvero.rcgameshark.protocol.SpecPayload;

/** A category of Pokémon that can be tracked as a whole, with its default beam colour (0xRRGGBB). */
public enum TrackingCategory {
    SHINY("Shiny", 0xFFD926, 0, null),
    LEGENDS("Legends", 0xFF3434, SpecPayload.LEGENDARY, "legendary"),
    MYTHICALS("Mythicals", 0xDA79FF, SpecPayload.MYTHICAL, "mythical"),
    ULTRA_BEASTS("Ultra Beasts", 0x55AFFF, SpecPayload.ULTRA_BEAST, "ultra_beast"),
    PARADOXES("Paradoxes", 0x72EF78, SpecPayload.PARADOX, "paradox"),
    ALPHA("Alpha", 0xFF9A3C, 0, null);

    public final String label;
    public final int defaultColor;
    private final int rarityFlag;
    private final String speciesLabel;

    TrackingCategory(String label, int defaultColor, int rarityFlag, String speciesLabel) {
        this.label = label;
        this.defaultColor = defaultColor;
        this.rarityFlag = rarityFlag;
        this.speciesLabel = speciesLabel;
    }

    /**
     * Rarity comes from the server's specs when it has sent them, otherwise from the species' own
     * labels.
     */
    public boolean matches(Pokemon pokemon, SpecPayload.Specs specs) {
        return switch (this) {
            case SHINY -> pokemon.getShiny();
            case ALPHA -> pokemon.getAspects().contains("alpha");
            default -> specs != null
                    ? (specs.rarityFlags() & rarityFlag) != 0
                    : pokemon.getSpecies().getLabels().contains(speciesLabel);
        };
    }

    public boolean matches(Pokemon pokemon) {
        return matches(pokemon, null);
    }
}

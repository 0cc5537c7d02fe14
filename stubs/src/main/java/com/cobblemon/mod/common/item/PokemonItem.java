package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_1799;

/** Stand-in for Cobblemon 1.6's PokemonItem: the item that shows a species' model. */
public final class PokemonItem {
    private PokemonItem() {}

    public static class_1799 from(Species species, String[] aspects) {
        // The aspects are ignored in this stub, unlike Cobblemon, whose model item also carries
        // them.
        return new class_1799("pokemon_model " + species.getResourceIdentifier());
    }
}

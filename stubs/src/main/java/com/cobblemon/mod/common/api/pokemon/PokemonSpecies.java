package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Cobblemon 1.6's PokemonSpecies: the species registry. Cobblemon fills it from its data
 * packs; here the game adds each species it spawns.
 */
public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private final Map<String, Species> species = new LinkedHashMap<>();

    private PokemonSpecies() {}

    public Collection<Species> getSpecies() {
        return species.values();
    }

    public Species getByName(String name) {
        return species.get(name.toLowerCase(Locale.ROOT));
    }

    public void register(Species added) {
        species.putIfAbsent(added.getName().toLowerCase(Locale.ROOT), added);
    }
}

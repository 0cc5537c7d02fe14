/*
 * Record of one Pokémon matched by a scan, holding the level, distance, flags and match reasons
 * captured at that scan alongside the live entity. displayName builds the colored name used in
 * alerts: a shiny prefix, the translated species name and a gender symbol. nameColor picks the
 * color by priority and re-reads the server specs on each call.
 */
package com.ixvero.rcgameshark.client.tracker;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixvero.rcgameshark.client.network.ServerSpecs;
import com.ixvero.rcgameshark.protocol.SpecPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * distance and level are fixed at scan time, while position() reads the entity live; matchingSpecs
 * arrives as an unmodifiable copy.
 */
public record TrackedPokemon(
        UUID entityUuid,
        PokemonEntity entity,
        String species,
        int level,
        boolean shiny,
        boolean legendary,
        double distance,
        TrackingCategory category,
        List<class_2561> matchingSpecs
) {
    private static final String SHINY_PREFIX = "\u2726 ";
    private static final String GENDER_MALE = " \u2642";
    private static final String GENDER_FEMALE = " \u2640";
    private static final int MALE_COLOR = 0x78D8FF;
    private static final int FEMALE_COLOR = 0xFF9BCC;
    private static final int SHINY_NAME_COLOR = 0xFFD75E;
    private static final int ULTRA_BEAST_COLOR = 0xC398FF;
    private static final int PARADOX_COLOR = 0x8AE981;
    private static final int LEGENDARY_NAME_COLOR = 0xFF7171;
    private static final int ALPHA_NAME_COLOR = 0xFF91CB;
    private static final int DEFAULT_NAME_COLOR = 0xFFFFFF;

    public class_243 position() {
        return entity.method_19538();
    }

    /**
     * The translation key uses the lowercased species, with the entity's species name as fallback.
     * Bold and the name color cover the prefix and name only; the gender symbol keeps its own
     * color, and genderless adds nothing.
     */
    public class_5250 displayName(boolean bold) {
        Pokemon pokemon = entity().getPokemon();

        class_5250 name = class_2561.method_43473()
                .method_10852(
                        class_2561.method_43470(shiny() ? SHINY_PREFIX : "")
                                .method_10852(class_2561.method_48321(
                                        "cobblemon.species." + species() + ".name",
                                        pokemon.getSpecies().getName()
                                ))
                                .method_27694(style -> style
                                        .method_10982(bold)
                                        .method_36139(nameColor()))
                );

        switch (pokemon.getGender()) {
            case MALE -> name.method_10852(
                    class_2561.method_43470(GENDER_MALE)
                            .method_27694(style -> style.method_36139(MALE_COLOR))
            );
            case FEMALE -> name.method_10852(
                    class_2561.method_43470(GENDER_FEMALE)
                            .method_27694(style -> style.method_36139(FEMALE_COLOR))
            );
            default -> {
            }
        }

        return name;
    }

    /**
     * Priority runs shiny, ultra beast, paradox, legendary flag, alpha, then white, e.g. a shiny
     * ultra beast is gold. Ultra beasts are tested before the legendary flag, which also covers
     * them, so they keep their own color.
     */
    public int nameColor() {
        Pokemon pokemon = entity().getPokemon();

        if (shiny()) return SHINY_NAME_COLOR;
        SpecPayload.Specs specs = ServerSpecs.get(entityUuid);
        if (TrackingCategory.ULTRA_BEASTS.matches(pokemon, specs)) return ULTRA_BEAST_COLOR;
        if (TrackingCategory.PARADOXES.matches(pokemon, specs)) return PARADOX_COLOR;
        if (legendary()) return LEGENDARY_NAME_COLOR;
        if (TrackingCategory.ALPHA.matches(pokemon)) return ALPHA_NAME_COLOR;

        return DEFAULT_NAME_COLOR;
    }
}

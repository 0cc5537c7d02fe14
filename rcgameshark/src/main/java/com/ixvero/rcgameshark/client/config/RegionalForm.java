package com.ixvero.rcgameshark.client.config;

import com.cobblemon.mod.common.pokemon.Pokemon;

/** A regional form variant, matched on its aspect on the Pokemon or its form. */
public enum RegionalForm {
    ALOLAN("Alolan", "alolan"),
    GALARIAN("Galarian", "galarian"),
    HISUIAN("Hisuian", "hisuian"),
    PALDEAN("Paldean", "paldean");

    public final String label;
    private final String aspect;

    RegionalForm(String label, String aspect) {
        this.label = label;
        this.aspect = aspect;
    }

    /**
     * Either the Pokemon's own aspects or its form's aspects may carry the lowercase aspect. The
     * comparison is case-sensitive.
     */
    public boolean matches(Pokemon pokemon) {
        return pokemon.getAspects().contains(aspect) || pokemon.getForm().getAspects().contains(aspect);
    }
}

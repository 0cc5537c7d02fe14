package com.cobblemon.mod.common.pokemon;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2487;

/** Stand-in for Cobblemon 1.6's Pokemon: the data of one Pokémon, apart from its entity. */
public class Pokemon {
    private final Species species;
    private final Set<String> aspects = new HashSet<>();
    private final class_2487 persistentData = new class_2487();
    /**
     * Always the plain "Normal" form with no aspects in this stub; in Cobblemon the form follows
     * the species and the Pokémon's aspects.
     */
    private final FormData form = new FormData("Normal", List.of());
    private int level;
    private boolean shiny;
    private Gender gender = Gender.GENDERLESS;

    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public FormData getForm() {
        return form;
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }
}

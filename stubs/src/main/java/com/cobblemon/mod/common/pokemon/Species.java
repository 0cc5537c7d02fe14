package com.cobblemon.mod.common.pokemon;

import java.util.Locale;
import java.util.Set;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon 1.6's Species: a name and its labels ("legendary", "paradox", ...). */
public class Species {
    private final String name;
    private final Set<String> labels;

    public Species(String name, Set<String> labels) {
        this.name = name;
        this.labels = Set.copyOf(labels);
    }

    public String getName() {
        return name;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public class_2960 getResourceIdentifier() {
        // Built from the name in this stub, so "Mr. Mime" gives cobblemon:mrmime; Cobblemon takes
        // it from the species' data-pack id.
        return class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""));
    }
}

package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon 1.6's Natures: the 25 natures, by id. */
public final class Natures {
    private static final Map<class_2960, Nature> NATURES = new LinkedHashMap<>();

    static {
        for (String name : ("hardy lonely brave adamant naughty bold docile relaxed impish lax timid hasty serious jolly naive "
                + "modest mild quiet bashful rash calm gentle sassy careful quirky").split(" ")) {
            class_2960 id = class_2960.method_60655("cobblemon", name);
            NATURES.put(id, new Nature(id, "cobblemon.nature." + name));
        }
    }

    private Natures() {}

    public static Nature getNature(class_2960 id) {
        return NATURES.get(id);
    }

    public static Collection<Nature> all() {
        return NATURES.values();
    }
}

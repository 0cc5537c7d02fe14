package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

/** Stand-in for Cobblemon 1.6's Nature: its id and the translation key of its name. */
public record Nature(class_2960 getName, String getDisplayName) {}

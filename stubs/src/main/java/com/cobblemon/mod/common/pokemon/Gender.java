package com.cobblemon.mod.common.pokemon;

/** Stand-in for Cobblemon 1.6's Gender. */
public enum Gender {
    MALE,
    FEMALE,
    GENDERLESS
}

package com.cobblemon.mod.common.pokemon;

import java.util.List;

/** Stand-in for Cobblemon 1.6's FormData: a form and the aspects that select it. */
public record FormData(String getName, List<String> getAspects) {}

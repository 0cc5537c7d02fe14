package com.mojang.brigadier.context;

/** Stand-in for Brigadier's CommandContext: who runs the command. */
public record CommandContext<S>(S getSource) {}

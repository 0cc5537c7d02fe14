package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ShaderProgram (class_5944); nothing is compiled or run. */
public class class_5944 {}

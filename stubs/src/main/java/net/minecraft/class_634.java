package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (class_634): one connection to a server. */
public class class_634 {}

package com.ixvero.rcgameshark.protocol;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Sent by a server that turns the mod off for the connection. It carries no fields. */
public record OptOutPayload() implements class_8710 {
    public static final class_8710.class_9154<OptOutPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("rcgameshark", "opt_out_v1"));
    public static final class_9139<class_9129, OptOutPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {},
            buf -> new OptOutPayload()
    );

    @Override
    public class_8710.class_9154<OptOutPayload> method_56479() {
        return ID;
    }
}

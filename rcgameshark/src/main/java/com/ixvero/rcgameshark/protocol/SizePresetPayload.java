package com.ixvero.rcgameshark.protocol;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Payload naming a size preset to apply to an entity. The preset identifier
 * is limited to {@link #MAX_LENGTH} characters on the wire.
 */
public record SizePresetPayload(UUID entityId, String preset) implements class_8710 {

    public static final class_8710.class_9154<SizePresetPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("rcgameshark", "size_preset_v1"));
    public static final int MAX_LENGTH = 128;
    public static final class_9139<class_9129, SizePresetPayload> CODEC = class_9139.method_56438(
            (p, buf) -> {
                // Fields are written in the order the reader lambda consumes them. MAX_LENGTH
                // bounds the preset on both sides, so changing it on one side only breaks
                // decoding.
                buf.method_10797(p.entityId());
                buf.method_10788(p.preset(), MAX_LENGTH);
            },
            buf -> new SizePresetPayload(buf.method_10790(), buf.method_10800(MAX_LENGTH))
    );

    @Override
    public class_8710.class_9154<SizePresetPayload> method_56479() { return ID; }
}

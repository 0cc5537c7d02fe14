/*
 * Sends an entity's UUID and optional spec data (nature identifier, hidden-ability flag, packed
 * IVs and rarity bit flags) as a network payload, where write and read must handle the same fields
 * in the same order and a leading boolean lets specs be null.
 */
package com.ixvero.rcgameshark.protocol;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SpecPayload(UUID entityId, Specs specs) implements class_8710 {
    public static final class_8710.class_9154<SpecPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("rcgameshark", "specs_v1"));

    /**
     * These bit flags are combined into rarityFlags, which read takes back with readUnsignedByte,
     * so only values from 0 to 255 survive the round trip.
     */
    public static final int LEGENDARY = 1 << 0;
    public static final int MYTHICAL = 1 << 1;
    public static final int ULTRA_BEAST = 1 << 2;
    public static final int PARADOX = 1 << 3;

    public static final class_9139<class_9129, SpecPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> payload.write(buf),
            SpecPayload::read
    );

    public record Specs(class_2960 nature, boolean hiddenAbility, int packedIvs, int rarityFlags) {
        /** Each IV occupies 5 bits of {@code packedIvs}, indexed from the lowest bits. */
        public int iv(int index) {
            // For example, index 2 shifts right by 10 and the 0x1F mask keeps bits 10 to 14,
            // giving a value from 0 to 31.
            return (packedIvs >>> (index * 5)) & 0x1F;
        }
    }

    private void write(class_9129 buf) {
        buf.method_10797(entityId);
        // This presence flag is written first, and read checks it before taking any spec fields,
        // so null specs add nothing further to the buffer.
        buf.method_52964(specs != null);
        if (specs != null) {
            buf.method_10812(specs.nature());
            buf.method_52964(specs.hiddenAbility());
            buf.method_53002(specs.packedIvs());
            buf.method_52997(specs.rarityFlags());
        }
    }

    private static SpecPayload read(class_9129 buf) {
        UUID entityId = buf.method_10790();
        // Java evaluates constructor arguments left to right, which matches the order write emits
        // nature, hidden ability, packed IVs and flags.
        Specs specs = buf.readBoolean() ? new Specs(
                buf.method_10810(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readUnsignedByte()
        ) : null;
        return new SpecPayload(entityId, specs);
    }

    @Override
    public class_8710.class_9154<SpecPayload> method_56479() {
        return ID;
    }
}

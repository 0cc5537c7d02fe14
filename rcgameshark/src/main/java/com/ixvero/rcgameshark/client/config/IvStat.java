package com.ixvero.rcgameshark.client.config;

import com.ixvero.rcgameshark.protocol.SpecPayload;

import java.util.Map;

/** A filterable IV stat and the per-stat min/max IV ranges used by the IV tracker. */
public enum IvStat {
    /**
     * Order matters: matches passes ordinal() to specs.iv, so reordering changes which IV each
     * stat reads.
     */
    HP("HP"),
    ATTACK("Attack"),
    DEFENSE("Defense"),
    SPECIAL_ATTACK("Sp. Atk"),
    SPECIAL_DEFENSE("Sp. Def"),
    SPEED("Speed");

    /** An inclusive min/max IV range, clamped to 0..31 with max no lower than min. */
    public record Range(int min, int max) {
        /**
         * For example, Range(-5, 40) becomes 0..31 and Range(20, 10) becomes 20..20.
         */
        public Range {
            min = Math.clamp(min, 0, 31);
            max = Math.clamp(max, min, 31);
        }
    }

    public final String label;

    IvStat(String label) {
        this.label = label;
    }

    /** Whether every configured IV range accepts this Pokemon's IV in the same stat. */
    public static boolean matches(SpecPayload.Specs specs) {
        // With tracking off or no narrowed range, nothing matches, rather than everything.
        if (specs == null || !GameSharkConfig.ivTracking || GameSharkConfig.ivRanges.isEmpty()) {
            return false;
        }
        for (Map.Entry<IvStat, Range> entry : GameSharkConfig.ivRanges.entrySet()) {
            int iv = specs.iv(entry.getKey().ordinal());
            Range range = entry.getValue();
            // Both bounds are inclusive.
            if (iv < range.min() || iv > range.max()) return false;
        }
        return true;
    }
}

/*
 * Lists the alert sounds a user can pick for a new match. Each constant pairs a display label with
 * a sound, a fixed volume and a fixed pitch, and play emits that sound at the player. Gson stores
 * a constant by its name or its SerializedName, not by its label, so renaming a constant would
 * stop saved configs from resolving it.
 */
package com.ixvero.rcgameshark.client.config;

import com.google.gson.annotations.SerializedName;

import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_746;

/** The sound played when a new match is detected. */
public enum AlertSound {
    /**
     * Volume and pitch are fixed per entry: PLING, for example, plays at volume 0.5 and pitch 1.8.
     */
    PLING("Note Block Pling", class_3417.field_14622.comp_349(), 0.5F, 1.8F),
    DRAGON("Dragon Growl", class_3417.field_14671, 0.8F, 1.0F),
    EXPERIENCE("Experience Orb", class_3417.field_14627, 0.8F, 1.0F),
    BELL("Bell", class_3417.field_17265, 0.7F, 1.2F),
    CHIME("Note Block Chime", class_3417.field_14725.comp_349(), 0.7F, 1.0F),
    AMETHYST("Amethyst Chime", class_3417.field_26980, 0.8F, 1.1F),
    LEVEL_UP("Level Up", class_3417.field_14709, 0.7F, 1.0F),
    FIREWORK("Firework Twinkle", class_3417.field_14800, 0.6F, 1.1F),
    ALLAY("Allay Chime", class_3417.field_38365, 0.8F, 1.0F),
    BIT("Note Block Bit", class_3417.field_18311.comp_349(), 0.7F, 1.2F),
    COW_BELL("Note Block Cow Bell", class_3417.field_18309.comp_349(), 0.7F, 1.1F),
    // Configs may still store this entry under its older name ARROW_HIT.
    @SerializedName(value = "AMETHYST_HIT", alternate = "ARROW_HIT")
    AMETHYST_HIT("Amethyst Hit", class_3417.field_26982, 0.85F, 1.0F),
    ENDER_EYE("Ender Eye Launch", class_3417.field_15155, 0.75F, 1.0F),
    TOTEM("Totem of Undying", class_3417.field_14931, 0.7F, 1.0F);

    /**
     * This is display text only, and is never written to the config file.
     */
    public final String label;
    private final class_3414 sound;
    private final float volume;
    private final float pitch;

    AlertSound(String label, class_3414 sound, float volume, float pitch) {
        this.label = label;
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    public void play(class_746 player) {
        // With no player there is nothing to play at, so the call is silently skipped.
        if (player == null) return;
        player.method_5783(sound, volume, pitch);
    }
}

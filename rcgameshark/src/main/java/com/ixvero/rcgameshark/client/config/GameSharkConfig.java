/*
 * Holds every client tracking setting as a mutable static field that other code reads directly,
 * and saves them to JSON with Gson. load parses the file into a Data object, then copies its
 * values back into the statics with clamping, null fallbacks and a migration of older flags. save
 * builds a fresh Data, whose field initializers capture the current statics, and writes it. load
 * has to run before anything reads the settings, and a missing or unreadable file is rewritten
 * from the values in memory.
 */
package com.ixvero.rcgameshark.client.config;

import com.cobblemon.mod.common.pokemon.Gender;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-side GameShark tracking configuration, persisted as JSON in the Fabric config dir
 * ({@code config/rcgameshark-client.json}).
 */
public class GameSharkConfig {

    /**
     * Pretty printing makes the written file indented and multi-line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The path is resolved once, when the class is first loaded.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("rcgameshark-client.json");

    // ---- tracking ----
    /** Master on/off switch for the whole scanner and all rendering. */
    public static boolean enabled = true;

    /** Categories of interest. */
    public static EnumSet<TrackingCategory> categories = EnumSet.noneOf(TrackingCategory.class);

    /** Per-category beam color, defaulting to the category's own color. */
    public static EnumMap<TrackingCategory, Integer> beamColors = new EnumMap<>(TrackingCategory.class);

    /**
     * When a category has no entry, its defaultColor is returned. load strips null values from the
     * map, because getOrDefault would return a stored null instead of the fallback.
     */
    public static int beamColor(TrackingCategory category) {
        return beamColors.getOrDefault(category, category.defaultColor);
    }

    // ---- stat filters ----
    /** Minimum/maximum level. */
    public static int minimumLevel = 1;
    public static int maximumLevel = 100;
    /**
     * The radius is copied from the file with no clamp, unlike the level bounds.
     */
    public static double radius = 128.0D;

    /** Whether hidden-ability Pokemon are tracked. */
    public static boolean hiddenAbilityTracking = false;

    /** IV trackers: per-stat min/max IV range. Stats without an entry accept every IV (0 / 31). */
    public static boolean ivTracking = false;
    /**
     * Only narrowed ranges are kept here, and a missing key means the full 0..31 range. An empty
     * map makes IvStat.matches return false even with ivTracking on.
     */
    public static EnumMap<IvStat, IvStat.Range> ivRanges = new EnumMap<>(IvStat.class);

    public static IvStat.Range ivRange(IvStat stat) {
        // A missing stat yields a new full-range Range on each call.
        return ivRanges.getOrDefault(stat, new IvStat.Range(0, 31));
    }

    public static void setIvRange(IvStat stat, IvStat.Range range) {
        // This keeps the map's rule. Range(0, 31) removes the entry, while Range(5, 31) stores it.
        // Range(-3, 40) is clamped by its constructor to 0..31 and is also removed.
        if (range.min() == 0 && range.max() == 31) {
            ivRanges.remove(stat);
        } else {
            ivRanges.put(stat, range);
        }
    }

    // ---- attribute filters ----
    public static EnumSet<Gender> trackedGenders = EnumSet.noneOf(Gender.class);
    public static EnumSet<RegionalForm> trackedForms = EnumSet.noneOf(RegionalForm.class);
    public static EnumSet<PokemonSize> trackedSizes = EnumSet.noneOf(PokemonSize.class);
    public static Set<String> trackedNatures = new HashSet<>();
    public static ArrayList<String> speciesList = new ArrayList<>();

    // ---- display ----
    public static boolean drawTracerLines = true;
    public static boolean drawBeam = true;
    public static boolean showArrowCompass = true;
    public static boolean showDistance = true;
    public static boolean showTargetList = true;
    public static boolean showTargetDetails = true;
    public static boolean showTargetHitboxes = true;
    public static boolean shinySparkleHighlight = true;

    // ---- sound + notifications ----
    public static boolean soundAlerts = true;
    /**
     * PLING is also used by load when the file's alertSound is missing or null.
     */
    public static AlertSound alertSound = AlertSound.PLING;
    public static boolean notifyOnFound = true;
    public static boolean notifyOncePerPokemon = true;

    // ---- behavior ----
    /** Base beam height, in blocks. */
    public static double beamHeight = 24.0;
    /** Scan the nearby world for matching Pokemon every N ticks (20 ticks per second). */
    public static int scanIntervalTicks = 10;

    /**
     * A mirror of the statics used for Gson. Its initializers read the current statics, so new
     * Data() in save snapshots them. When Gson builds one through the no-arg constructor, keys
     * absent from the file keep the values already in memory. categories and beamColors start
     * null, so load can tell a file without categories apart and save must fill them itself. The
     * collection fields start as the very objects the statics hold, not copies.
     */
    public static class Data {
        public boolean enabled = GameSharkConfig.enabled;
        public boolean shinyOnly;     // legacy field, read only
        public boolean legendaryOnly; // legacy field, read only
        public EnumSet<TrackingCategory> categories;
        public EnumMap<TrackingCategory, Integer> beamColors;
        public int minimumLevel = GameSharkConfig.minimumLevel;
        public int maximumLevel = GameSharkConfig.maximumLevel;
        public double radius = GameSharkConfig.radius;
        public boolean hiddenAbilityTracking = GameSharkConfig.hiddenAbilityTracking;
        public boolean ivTracking = GameSharkConfig.ivTracking;
        public EnumMap<IvStat, IvStat.Range> ivRanges = GameSharkConfig.ivRanges;
        public EnumSet<Gender> trackedGenders = GameSharkConfig.trackedGenders;
        public EnumSet<RegionalForm> trackedForms = GameSharkConfig.trackedForms;
        public EnumSet<PokemonSize> trackedSizes = GameSharkConfig.trackedSizes;
        public Set<String> trackedNatures = GameSharkConfig.trackedNatures;
        public ArrayList<String> speciesList = GameSharkConfig.speciesList;
        public boolean drawTracerLines = GameSharkConfig.drawTracerLines;
        public boolean drawBeam = GameSharkConfig.drawBeam;
        public boolean showArrowCompass = GameSharkConfig.showArrowCompass;
        public boolean showDistance = GameSharkConfig.showDistance;
        public boolean showTargetList = GameSharkConfig.showTargetList;
        public boolean showTargetDetails = GameSharkConfig.showTargetDetails;
        public boolean showTargetHitboxes = GameSharkConfig.showTargetHitboxes;
        public boolean shinySparkleHighlight = GameSharkConfig.shinySparkleHighlight;
        public boolean soundAlerts = GameSharkConfig.soundAlerts;
        public AlertSound alertSound = GameSharkConfig.alertSound;
        public boolean notifyOnFound = GameSharkConfig.notifyOnFound;
        public boolean notifyOncePerPokemon = GameSharkConfig.notifyOncePerPokemon;
        public double beamHeight = GameSharkConfig.beamHeight;
        public int scanIntervalTicks = GameSharkConfig.scanIntervalTicks;
    }

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                // Gson returns null for an empty file, and the null check below then rewrites the
                // file.
                Data data = GSON.fromJson(Files.readString(CONFIG_PATH), Data.class);
                if (data == null) {
                    save();
                    return;
                }
                enabled = data.enabled;

                // A null here means the file had no categories key, which marks an older file.
                // Only in that case are the shinyOnly and legendaryOnly flags turned into
                // categories.
                categories = data.categories == null ? EnumSet.noneOf(TrackingCategory.class) : data.categories;
                if (data.categories == null) {
                    // Migrate configs that used the older shinyOnly/legendaryOnly flags.
                    if (data.shinyOnly) categories.add(TrackingCategory.SHINY);
                    if (data.legendaryOnly) {
                        categories.addAll(EnumSet.of(TrackingCategory.LEGENDS,
                                TrackingCategory.MYTHICALS, TrackingCategory.ULTRA_BEASTS));
                    }
                }
                if (data.beamColors != null) {
                    // Null colors are dropped so that beamColor falls back to each category's
                    // default.
                    data.beamColors.values().removeIf(Objects::isNull);
                    beamColors = data.beamColors;
                }

                // Levels are limited to 1..100 with the maximum no lower than the minimum. For
                // example, min 0 and max 150 become 1 and 100, and min 60 with max 40 gives max
                // 60.
                minimumLevel = Math.clamp(data.minimumLevel, 1, 100);
                maximumLevel = Math.clamp(data.maximumLevel, minimumLevel, 100);
                radius = data.radius;
                hiddenAbilityTracking = data.hiddenAbilityTracking;

                ivTracking = data.ivTracking;
                if (data.ivRanges != null) {
                    // Null ranges and full 0..31 ranges are removed, so the loaded map keeps the
                    // same rule that setIvRange enforces.
                    data.ivRanges.values().removeIf(r -> r == null || (r.min() == 0 && r.max() == 31));
                    ivRanges = data.ivRanges;
                }

                trackedGenders = data.trackedGenders == null ? EnumSet.noneOf(Gender.class) : data.trackedGenders;
                trackedForms = data.trackedForms == null ? EnumSet.noneOf(RegionalForm.class) : data.trackedForms;
                trackedSizes = data.trackedSizes == null ? EnumSet.noneOf(PokemonSize.class) : data.trackedSizes;
                trackedNatures = data.trackedNatures == null ? new HashSet<>() : data.trackedNatures;
                speciesList = data.speciesList == null ? new ArrayList<>() : data.speciesList;

                drawTracerLines = data.drawTracerLines;
                drawBeam = data.drawBeam;
                showArrowCompass = data.showArrowCompass;
                showDistance = data.showDistance;
                showTargetList = data.showTargetList;
                showTargetDetails = data.showTargetDetails;
                showTargetHitboxes = data.showTargetHitboxes;
                shinySparkleHighlight = data.shinySparkleHighlight;
                soundAlerts = data.soundAlerts;
                // A null value here covers a missing entry and a constant name Gson cannot
                // resolve.
                alertSound = data.alertSound == null ? AlertSound.PLING : data.alertSound;
                notifyOnFound = data.notifyOnFound;
                notifyOncePerPokemon = data.notifyOncePerPokemon;
                beamHeight = data.beamHeight;
                // The interval is at least one tick, so a stored 0 or a negative value becomes 1.
                scanIntervalTicks = Math.max(1, data.scanIntervalTicks);
                // Returning here skips save, so a successful load leaves the file as it was.
                return;
            } catch (Exception e) {
                // Unreadable config file; fall through and rewrite it from the current values.
            }
        }
        // This runs when the file is missing or an exception was caught. In the second case, any
        // statics already assigned before the exception are the values that get written.
        save();
    }

    public static void save() {
        try {
            // The config directory is created first, so the write does not fail on a fresh
            // install.
            Files.createDirectories(CONFIG_PATH.getParent());
            Data data = new Data();
            // These two fields are set by hand because the Data initializers leave them null.
            data.categories = categories;
            data.beamColors = beamColors;
            Files.writeString(CONFIG_PATH, GSON.toJson(data));
        } catch (IOException e) {
            // Failing to persist config is not fatal.
        }
    }
}

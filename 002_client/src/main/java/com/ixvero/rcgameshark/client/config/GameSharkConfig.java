package com.ixvero.rcgameshark.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All settings live in public static fields. Data mirrors them for Gson, so a new setting needs a
 * field here, a matching field in Data, and a copy line in load().
 */
public class GameSharkConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("rcgameshark-client.json");

    public static boolean enabled = true;
    public static boolean shinyOnly = false;
    public static boolean legendaryOnly = false;
    public static int minimumLevel = 1;
    public static double radius = 128.0D;
    public static ArrayList<String> speciesList = new ArrayList<>();
    public static boolean drawTracerLines = true;
    public static boolean drawBeam = true;
    public static boolean showArrowCompass = true;
    public static boolean showDistance = true;
    public static boolean showTargetList = true;
    public static boolean shinySparkleHighlight = true;
    public static boolean soundAlerts = true;
    public static boolean notifyOnFound = true;
    public static boolean notifyOncePerPokemon = true;
    public static double beamHeight = 24.0D;
    public static int scanIntervalTicks = 10;

    public static void load() {
        // On first run there is no file, so the current defaults are written out and kept.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try {
            String json = Files.readString(CONFIG_PATH);
            Data data = GSON.fromJson(json, Data.class);
            // Gson yields null for an empty file. That case is treated like a missing file and the
            // defaults are rewritten.
            if (data == null) {
                save();
                return;
            }

            enabled = data.enabled;
            shinyOnly = data.shinyOnly;
            legendaryOnly = data.legendaryOnly;
            minimumLevel = data.minimumLevel;
            radius = data.radius;
            // An explicit null in the JSON would otherwise leave speciesList null, and every
            // contains, size and add call would fail.
            speciesList = data.speciesList == null ? new ArrayList<>() : data.speciesList;
            drawTracerLines = data.drawTracerLines;
            drawBeam = data.drawBeam;
            showArrowCompass = data.showArrowCompass;
            showDistance = data.showDistance;
            showTargetList = data.showTargetList;
            shinySparkleHighlight = data.shinySparkleHighlight;
            soundAlerts = data.soundAlerts;
            notifyOnFound = data.notifyOnFound;
            notifyOncePerPokemon = data.notifyOncePerPokemon;
            beamHeight = data.beamHeight;
            // This is the only value clamped on load: an interval of 0 or below becomes 1. Level
            // and radius are taken as stored, and the sliders clamp them only when shown.
            scanIntervalTicks = Math.max(1, data.scanIntervalTicks);
        } catch (Exception ignored) {
            save();
        }
    }

    /**
     * Write errors are ignored. The settings then stay in memory only.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Data data = new Data();
            Files.writeString(CONFIG_PATH, GSON.toJson(data));
        } catch (IOException ignored) {
        }
    }

    /**
     * The initializers copy the live static values when the object is built, so new Data() is a
     * snapshot of the current settings. speciesList is the same list object, not a copy.
     */
    public static class Data {
        public boolean enabled = GameSharkConfig.enabled;
        public boolean shinyOnly = GameSharkConfig.shinyOnly;
        public boolean legendaryOnly = GameSharkConfig.legendaryOnly;
        public int minimumLevel = GameSharkConfig.minimumLevel;
        public double radius = GameSharkConfig.radius;
        public ArrayList<String> speciesList = GameSharkConfig.speciesList;
        public boolean drawTracerLines = GameSharkConfig.drawTracerLines;
        public boolean drawBeam = GameSharkConfig.drawBeam;
        public boolean showArrowCompass = GameSharkConfig.showArrowCompass;
        public boolean showDistance = GameSharkConfig.showDistance;
        public boolean showTargetList = GameSharkConfig.showTargetList;
        public boolean shinySparkleHighlight = GameSharkConfig.shinySparkleHighlight;
        public boolean soundAlerts = GameSharkConfig.soundAlerts;
        public boolean notifyOnFound = GameSharkConfig.notifyOnFound;
        public boolean notifyOncePerPokemon = GameSharkConfig.notifyOncePerPokemon;
        public double beamHeight = GameSharkConfig.beamHeight;
        public int scanIntervalTicks = GameSharkConfig.scanIntervalTicks;
    }
}

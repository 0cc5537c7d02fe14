/*
 * Builds a five-page settings screen whose buttons and sliders read and write the static fields of
 * GameSharkConfig directly. Page 0 is laid out inline in method_25426, and pages 1 to 4 are laid
 * out by initPage, selected by the shared page field. Each toggle writes and saves its value on
 * every click, and each slider stores and saves its value in method_25344. The min level and
 * radius sliders are also copied into the config by saveSettings, which runs on Close, on
 * method_25419 and before the species screen opens.
 */
package com.ixvero.rcgameshark.client.gui;

import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.pokemon.Gender;
import com.ixvero.rcgameshark.client.config.AlertSound;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.IvStat;
import com.ixvero.rcgameshark.client.config.PokemonSize;
import com.ixvero.rcgameshark.client.config.RegionalForm;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class GameSharkSettingsScreen extends class_437 {
    /**
     * Tab labels in order, so the index of each label is the page number that initPage switches
     * on.
     */
    private static final String[] PAGES = {"General", "Display", "IVs", "Attributes", "Natures"};
    private final class_437 parent;
    /**
     * The open page, starting at 0; it persists across rebuilds because only the tab buttons
     * assign it.
     */
    private int page;
    /**
     * Set only while page 0 is laid out, so these two fields stay null until then and saveSettings
     * checks them.
     */
    private LevelSlider levelSlider;
    private RadiusSlider radiusSlider;

    public GameSharkSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("RC GameShark Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // A row of page buttons; the open page's button is inactive.
        for (int i = 0; i < PAGES.length; i++) {
            // Copied into a local so the click lambda captures the tab's own index and not the
            // loop variable.
            int index = i;
            class_4185 tab = class_4185.method_46430(class_2561.method_43470(PAGES[i]), button -> {
                // The page is stored before method_41843 is called, so any later layout pass reads
                // the new page.
                page = index;
                this.method_41843();
            }).method_46434(centerX - 205 + i * 83, 26, 78, 20).method_46431();
            tab.field_22763 = i != page;
            this.method_37063(tab);
        }
        // Pages 1 to 4 share only the tab row, which is why the general controls below are
        // skipped.
        if (page > 0) {
            initPage(centerX, 56);
            return;
        }
        int y = 56;

        addToggle(centerX - 205, y, 200, "Enabled",
                () -> GameSharkConfig.enabled,
                value -> GameSharkConfig.enabled = value);
        addToggle(centerX + 5, y, 200, "Draw Beam",
                () -> GameSharkConfig.drawBeam,
                value -> GameSharkConfig.drawBeam = value);
        y += 24;

        addToggle(centerX - 205, y, 200, "Tracer Lines",
                () -> GameSharkConfig.drawTracerLines,
                value -> GameSharkConfig.drawTracerLines = value);
        addToggle(centerX + 5, y, 200, "Arrow Compass",
                () -> GameSharkConfig.showArrowCompass,
                value -> GameSharkConfig.showArrowCompass = value);
        y += 24;

        // One toggle per category, two to a row, each with a button for its beam colour.
        for (TrackingCategory category : TrackingCategory.values()) {
            // Even ordinals take the left column and odd ordinals the right, so categories 0 and 1
            // share a row.
            int x = category.ordinal() % 2 == 0 ? centerX - 205 : centerX + 5;
            // The toggle is 150 wide and the Color button sits at x + 154 with width 46, so the
            // pair ends at x + 200 like the full-width toggles.
            addMemberToggle(x, y, 150, category.label, () -> GameSharkConfig.categories, category);
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Color"),
                    button -> class_310.method_1551().method_1507(new GameSharkBeamColorScreen(this, category)))
                    .method_46434(x + 154, y, 46, 20).method_46431());
            // The row only advances after a right-column entry.
            if (category.ordinal() % 2 == 1) y += 24;
        }

        addToggle(centerX - 205, y, 200, "Shiny Sparkles",
                () -> GameSharkConfig.shinySparkleHighlight,
                value -> GameSharkConfig.shinySparkleHighlight = value);
        addToggle(centerX + 5, y, 200, "Sound Alerts",
                () -> GameSharkConfig.soundAlerts,
                value -> GameSharkConfig.soundAlerts = value);
        y += 24;

        addToggle(centerX - 205, y, 200, "Notify On Found",
                () -> GameSharkConfig.notifyOnFound,
                value -> GameSharkConfig.notifyOnFound = value);
        addToggle(centerX + 5, y, 200, "Notify Once",
                () -> GameSharkConfig.notifyOncePerPokemon,
                value -> GameSharkConfig.notifyOncePerPokemon = value);
        y += 24;

        addToggle(centerX - 205, y, 200, "Show Distance",
                () -> GameSharkConfig.showDistance,
                value -> GameSharkConfig.showDistance = value);
        addToggle(centerX + 5, y, 200, "Target List",
                () -> GameSharkConfig.showTargetList,
                value -> GameSharkConfig.showTargetList = value);
        // A larger gap of 32 sets the sliders apart from the toggle grid above.
        y += 32;

        levelSlider = new LevelSlider(centerX - 205, y, 200, 20);
        levelSlider.method_47400(class_7919.method_47407(class_2561.method_43470("Only track Pokémon at or above this level.")));
        this.method_37063(levelSlider);

        radiusSlider = new RadiusSlider(centerX + 5, y, 200, 20);
        radiusSlider.method_47400(class_7919.method_47407(class_2561.method_43470("Only track Pokémon within this many blocks.")));
        this.method_37063(radiusSlider);
        y += 24;

        // The maximum never drops below the minimum, as load() keeps them.
        this.method_37063(new ValueSlider(centerX - 205, y, "Max Level Filter", LevelSlider.MIN_LEVEL, LevelSlider.MAX_LEVEL,
                () -> GameSharkConfig.maximumLevel,
                value -> GameSharkConfig.maximumLevel = Math.max(value, GameSharkConfig.minimumLevel)));
        // An extra 4 pixels of space is left above the species button.
        y += 28;

        // Saves first so the current positions of the level and radius sliders are stored before
        // another screen is shown.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Manage Species List"), button -> {
            saveSettings();
            class_310.method_1551().method_1507(new GameSharkSpeciesScreen(this));
        }).method_46434(centerX - 205, y, 410, 20).method_46431());
        y += 32;

        // Shows the parent screen after saving, as method_25419 also does.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> {
            saveSettings();
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX - 100, y, 200, 20).method_46431());

        y += 24;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Report Bug"), button -> class_156.method_668().method_670("https://support.example/report"))
                .method_46434(centerX - 100, y, 200, 20).method_46431());
    }

    /**
     * Called for any page other than 0; pages above 3 fall through to the default natures branch.
     */
    private void initPage(int centerX, int y) {
        switch (page) {
            case 1 -> {
                addToggle(centerX - 205, y, 200, "Target Details",
                        () -> GameSharkConfig.showTargetDetails,
                        value -> GameSharkConfig.showTargetDetails = value);
                addToggle(centerX + 5, y, 200, "Target Hitboxes",
                        () -> GameSharkConfig.showTargetHitboxes,
                        value -> GameSharkConfig.showTargetHitboxes = value);
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Alert Sound: " + GameSharkConfig.alertSound.label), button -> {
                    AlertSound[] sounds = AlertSound.values();
                    // Advances to the next sound and wraps to ordinal 0 after the last one,
                    // because of the modulo by the number of sounds.
                    GameSharkConfig.alertSound = sounds[(GameSharkConfig.alertSound.ordinal() + 1) % sounds.length];
                    button.method_25355(class_2561.method_43470("Alert Sound: " + GameSharkConfig.alertSound.label));
                    // Saved on each click, as addToggle does.
                    GameSharkConfig.save();
                }).method_46434(centerX - 205, y + 24, 200, 20).method_46431());
            }
            case 2 -> {
                addToggle(centerX - 205, y, 200, "Hidden Ability",
                        () -> GameSharkConfig.hiddenAbilityTracking,
                        value -> GameSharkConfig.hiddenAbilityTracking = value);
                addToggle(centerX + 5, y, 200, "IV Tracking",
                        () -> GameSharkConfig.ivTracking,
                        value -> GameSharkConfig.ivTracking = value);
                // IvStat.Range keeps max at or above min, whichever slider moves.
                for (IvStat stat : IvStat.values()) {
                    // y is raised before each row, so the first IV row sits 24 below the two
                    // toggles.
                    y += 24;
                    // Each setter builds a new Range from the value being set plus the other bound
                    // as currently stored.
                    this.method_37063(new ValueSlider(centerX - 205, y, stat.label + " Min IV", 0, 31,
                            () -> GameSharkConfig.ivRange(stat).min(),
                            value -> GameSharkConfig.setIvRange(stat, new IvStat.Range(value, GameSharkConfig.ivRange(stat).max()))));
                    this.method_37063(new ValueSlider(centerX + 5, y, stat.label + " Max IV", 0, 31,
                            () -> GameSharkConfig.ivRange(stat).max(),
                            value -> GameSharkConfig.setIvRange(stat, new IvStat.Range(GameSharkConfig.ivRange(stat).min(), value))));
                }
            }
            case 3 -> {
                // Each group returns the y below itself, so the next group starts after an 8-pixel
                // gap.
                y = addMemberToggles(centerX, y, Arrays.asList(Gender.values()),
                        gender -> PokemonScanner.titleCase(gender.name().toLowerCase(Locale.ROOT)), () -> GameSharkConfig.trackedGenders);
                y = addMemberToggles(centerX, y, Arrays.asList(RegionalForm.values()), form -> form.label, () -> GameSharkConfig.trackedForms);
                addMemberToggles(centerX, y, Arrays.asList(PokemonSize.values()), size -> size.label, () -> GameSharkConfig.trackedSizes);
            }
            // Nature names are stored as the full string and labelled by the text after the first
            // colon; with no colon, indexOf gives -1, so the whole name is used.
            default -> addMemberToggles(centerX, y, Natures.all().stream().map(nature -> nature.getName().toString()).toList(),
                    id -> PokemonScanner.titleCase(id.substring(id.indexOf(':') + 1)), () -> GameSharkConfig.trackedNatures);
        }
    }

    /** Lays the toggles out four to a row and returns the y below them. */
    private <T> int addMemberToggles(int centerX, int y, List<T> members, Function<T, String> label, Supplier<? extends Set<T>> set) {
        // Entry i goes to column i % 4 and row i / 4, e.g. entry 5 goes to column 1, row 1, at
        // (centerX - 102, y + 24).
        for (int i = 0; i < members.size(); i++) {
            addMemberToggle(centerX - 205 + i % 4 * 103, y + i / 4 * 24, 98, label.apply(members.get(i)), set, members.get(i));
        }
        // Rounds the row count up: 5 members give (5 + 3) / 4 = 2 rows, so y + 48 + 8; an empty
        // list returns y + 8.
        return y + (members.size() + 3) / 4 * 24 + 8;
    }

    /** The set is looked up on every click, since load() may replace it. */
    private <T> void addMemberToggle(int x, int y, int w, String name, Supplier<? extends Set<T>> set, T member) {
        // The toggle shows ON when the member is in the set; adding an existing member or removing
        // an absent one leaves the set unchanged.
        addToggle(x, y, w, name, () -> set.get().contains(member), value -> {
            if (value) {
                set.get().add(member);
            } else {
                set.get().remove(member);
            }
        });
    }

    /**
     * The label shows the value read when the button is built, and each click rewrites the label.
     */
    private void addToggle(int x, int y, int w, String name, BoolGetter getter, BoolSetter setter) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(name + ": " + onOff(getter.get())), button -> {
            // The next value is computed from the stored setting, not from the label, so a change
            // made elsewhere is still flipped correctly.
            boolean next = !getter.get();
            setter.set(next);
            button.method_25355(class_2561.method_43470(name + ": " + onOff(next)));
            // Every toggle click writes the config at once, so Close does not need to save
            // toggles.
            GameSharkConfig.save();
        }).method_46434(x, y, w, 20).method_46431());
    }

    private void saveSettings() {
        // The null checks cover a build in which page 0's sliders were never created.
        if (levelSlider != null) {
            GameSharkConfig.minimumLevel = levelSlider.getLevel();
        }
        if (radiusSlider != null) {
            GameSharkConfig.radius = radiusSlider.getRadius();
        }
        GameSharkConfig.save();
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * Saves the slider values and shows the parent screen, like the Close button.
     */
    @Override
    public void method_25419() {
        saveSettings();
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        // The title is centered 12 pixels from the top.
        context.method_27534(this.field_22793, this.field_22785, centerX, 12, 0xFFFFFFFF);
        if (ServerOptOut.isDisabledByServer()) {
            context.method_25300(this.field_22793, "§cThis server has disabled RC GameShark.", centerX, this.field_22790 - 14, 0xFFFF7777);
        }
        context.method_25300(this.field_22793,
                GameSharkConfig.speciesList.isEmpty() ? "No specific Pokemon selected" : "Tracking " + GameSharkConfig.speciesList.size() + " specific Pokemon",
                centerX,
                this.field_22790 - 28,
                0xFFAAAAAA);
    }

    /**
     * Lets addToggle take lambdas that read a boolean config field.
     */
    private interface BoolGetter {
        boolean get();
    }

    /**
     * The write side paired with BoolGetter.
     */
    private interface BoolSetter {
        void set(boolean value);
    }

    /**
     * Maps the slider's 0..1 position onto levels 1 to 100.
     */
    private static class LevelSlider extends class_357 {
        private static final int MIN_LEVEL = 1;
        private static final int MAX_LEVEL = 100;

        public LevelSlider(int x, int y, int width, int height) {
            // The starting position comes from the stored minimum level, clamped into 1 to 100.
            super(x, y, width, height, class_2561.method_43470("Min Level Filter: " + GameSharkConfig.minimumLevel), valueFromLevel(GameSharkConfig.minimumLevel));
            // Runs once so the label shows the rounded level.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470("Min Level Filter: " + getLevel()));
        }

        @Override
        protected void method_25344() {
            GameSharkConfig.minimumLevel = getLevel();
            // Raises the maximum when the new minimum passes it, e.g. a min of 60 with a max of 40
            // sets max to 60.
            GameSharkConfig.maximumLevel = Math.max(GameSharkConfig.maximumLevel, GameSharkConfig.minimumLevel);
            GameSharkConfig.save();
        }

        public int getLevel() {
            // Rounds to the nearest level: a position of 0.5 gives 1 + round(49.5) = 51.
            return MIN_LEVEL + (int) Math.round(this.field_22753 * (MAX_LEVEL - MIN_LEVEL));
        }

        private static double valueFromLevel(int level) {
            // Clamps stored levels outside 1 to 100 so the position stays within 0 to 1; 150 maps
            // to 1.0.
            int clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
            return (clamped - MIN_LEVEL) / (double) (MAX_LEVEL - MIN_LEVEL);
        }
    }

    /**
     * Maps the slider position onto a scan radius from 16 to 512 blocks in steps of 8.
     */
    private static class RadiusSlider extends class_357 {
        private static final int MIN_RADIUS = 16;
        private static final int MAX_RADIUS = 512;

        public RadiusSlider(int x, int y, int width, int height) {
            // The stored radius is cast to int, which drops any fraction before the label and
            // position are set.
            super(x, y, width, height, class_2561.method_43470("Scan Radius (blocks): " + (int) GameSharkConfig.radius), valueFromRadius((int) GameSharkConfig.radius));
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470("Scan Radius (blocks): " + getRadius()));
        }

        @Override
        protected void method_25344() {
            GameSharkConfig.radius = getRadius();
            GameSharkConfig.save();
        }

        public int getRadius() {
            // A position of 0.1 gives 16 + round(49.6) = 66 blocks before the step is applied.
            int raw = MIN_RADIUS + (int) Math.round(this.field_22753 * (MAX_RADIUS - MIN_RADIUS));
            // Snaps to the nearest multiple of 8: 66 / 8 = 8.25 rounds to 8, giving 64.
            return Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, Math.round(raw / 8f) * 8));
        }

        /**
         * Inverse of getRadius before snapping, clamped so the position stays within 0 to 1.
         */
        private static double valueFromRadius(int radius) {
            int clamped = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius));
            return (clamped - MIN_RADIUS) / (double) (MAX_RADIUS - MIN_RADIUS);
        }
    }

    /** A whole-number setting from min to max, stored on change; it shows the stored value. */
    private static class ValueSlider extends class_357 {
        /**
         * The label prefix; the current value is appended after a colon.
         */
        private final String name;
        private final int min;
        private final int max;
        /**
         * Read on each sync, so the slider follows the stored value and not its own position.
         */
        private final IntSupplier getter;
        private final IntConsumer setter;

        ValueSlider(int x, int y, String name, int min, int max, IntSupplier getter, IntConsumer setter) {
            // Built with an empty label and position 0; sync then sets both from the stored value.
            super(x, y, 200, 20, class_2561.method_43473(), 0.0D);
            this.name = name;
            this.min = min;
            this.max = max;
            this.getter = getter;
            this.setter = setter;
            sync();
        }

        private void sync() {
            // Maps the stored value to a position, e.g. an IV of 16 over 0 to 31 gives 16 / 31.
            this.field_22753 = (getter.getAsInt() - min) / (double) (max - min);
            this.method_25346();
        }

        private int value() {
            // Rounds to the nearest whole number: a position of 0.5 over 0 to 31 gives round(15.5)
            // = 16.
            return min + (int) Math.round(this.field_22753 * (max - min));
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(name + ": " + value()));
        }

        @Override
        protected void method_25344() {
            // The setter may store a different value than the slider shows, as with the max level
            // clamp, and the next sync moves the slider to match.
            setter.accept(value());
            GameSharkConfig.save();
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Another control may have moved the stored value, e.g. the min slider pushing the max.
            sync();
            // The stored value is synced before the base class draws, so the slider draws at that
            // value.
            super.method_48579(context, mouseX, mouseY, delta);
        }
    }
}

package com.ixvero.rcgameshark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Species;
import com.ixvero.rcgameshark.client.config.AlertSound;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.IvStat;
import com.ixvero.rcgameshark.client.config.PokemonSize;
import com.ixvero.rcgameshark.client.config.RegionalForm;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

class ScreensTest extends ModTest {
    static String title() {
        return CLIENT.field_1755 == null ? null : CLIENT.field_1755.getTitle().getString();
    }

    static List<class_339> widgets() {
        return CLIENT.field_1755.children().stream().map(class_339.class::cast).toList();
    }

    static List<String> tiles() {
        return widgets().stream().map(w -> w.method_25369().getString()).filter(l -> l.startsWith("Track ") || l.startsWith("Remove ")).toList();
    }

    static boolean active(String label) {
        return widgets().stream().filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow().field_22763;
    }

    static void species(String... names) {
        for (String name : names) PokemonSpecies.INSTANCE.register(new Species(name, Set.of()));
    }

    @Test
    void settingsTogglesAndSlidersAreSaved() throws IOException {
        run("key G");
        assertEquals("RC GameShark Settings", title());
        run("click Enabled", "click Legends", "slide Max Level Filter 0.3", "slide Min Level Filter 0.5", "slide Scan Radius 0");
        assertFalse(GameSharkConfig.enabled);
        assertEquals(Set.of(TrackingCategory.LEGENDS), GameSharkConfig.categories);
        assertEquals(List.of(51, 51), List.of(GameSharkConfig.minimumLevel, GameSharkConfig.maximumLevel));
        run("screen");
        assertTrue(CLIENT.output.contains("  slider [Max Level Filter: 51]"));
        run("esc");
        assertNull(title());
        assertTrue(configFile().contains("\"enabled\":false"));
        assertTrue(configFile().contains("\"categories\":[\"LEGENDS\"],"));
        assertTrue(configFile().contains("\"minimumLevel\":51,\"maximumLevel\":51,\"radius\":16.0,"));

        // The category toggle changes what is tracked.
        run("key G", "click Enabled", "slide Max Level Filter 1", "click Close");
        spawn("mewtwo 1 64 1 level=70 labels=legendary");
        run("tick 60");
        assertEquals(List.of("mewtwo"), tracked());
    }

    @Test
    void settingsButtonsOpenTheirScreens() {
        run("key G", "click Manage Species List");
        assertEquals("Manage Species List", title());
        run("click Back", "click Color @2");
        assertEquals("Legends Beam Color", title());
        run("click Cancel", "click Report Bug", "click Close");
        assertNull(title());
        assertEquals(List.of("[open url] https://support.example/report"), printed("[open url]"));
    }

    @Test
    void settingsPagesReachTheOtherSettings() throws IOException {
        run("key G", "click Display", "click Target Details", "click Target Hitboxes", "click Alert Sound");
        assertFalse(GameSharkConfig.showTargetDetails);
        assertFalse(GameSharkConfig.showTargetHitboxes);
        assertEquals(AlertSound.DRAGON, GameSharkConfig.alertSound);
        run("click IVs", "click Hidden Ability", "click IV Tracking", "slide Speed Min IV 0.5", "slide Speed Max IV 0");
        assertTrue(GameSharkConfig.hiddenAbilityTracking && GameSharkConfig.ivTracking);
        assertEquals(new IvStat.Range(16, 16), GameSharkConfig.ivRange(IvStat.SPEED));
        run("click Attributes", "click Female", "click Alolan", "click Huge", "click Natures", "click Adamant", "click Quirky", "click Quirky");
        assertEquals(Set.of(Gender.FEMALE), GameSharkConfig.trackedGenders);
        assertEquals(Set.of(RegionalForm.ALOLAN), GameSharkConfig.trackedForms);
        assertEquals(Set.of(PokemonSize.HUGE), GameSharkConfig.trackedSizes);
        assertEquals(Set.of("cobblemon:adamant"), GameSharkConfig.trackedNatures);
        assertTrue(configFile().contains("\"trackedNatures\":[\"cobblemon:adamant\"]"));
        assertTrue(configFile().contains("\"ivRanges\":{\"SPEED\":{\"min\":16,\"max\":16}}"));
    }

    @Test
    void speciesPickerSearchesFiltersPagesTogglesAndClears() throws IOException {
        species("Bulbasaur", "Chikorita", "Pikachu");
        for (int i = 0; i < 80; i++) species(String.format("Fakemon%02d", i));
        run("key G", "click Manage Species List", "type BULBA", "click Search");
        assertEquals(List.of("Track Bulbasaur"), tiles());

        run("type ", "click Search", "click All", "click Gen 1");
        assertTrue(tiles().containsAll(List.of("Track Bulbasaur", "Track Pikachu")));
        assertTrue(tiles().stream().noneMatch(tile -> tile.contains("Chikorita") || tile.contains("Fakemon")));

        run("click Gen 1", "click Custom");
        assertEquals(72, tiles().size());
        assertFalse(active("‹ Prev"));
        run("click Next");
        assertEquals(List.of("Track Fakemon72", "Track Fakemon73", "Track Fakemon74", "Track Fakemon75", "Track Fakemon76",
                "Track Fakemon77", "Track Fakemon78", "Track Fakemon79"), tiles());
        assertFalse(active("Next ›"));

        run("click Track Fakemon75");
        assertEquals(List.of("fakemon75"), GameSharkConfig.speciesList);
        assertTrue(tiles().contains("Remove Fakemon75"));
        assertTrue(configFile().contains("\"speciesList\":[\"fakemon75\"]"));
        // Clear Selected keeps a query typed without Search.
        run("type Fakemon75", "click Clear Selected");
        assertEquals(List.of(), GameSharkConfig.speciesList);
        assertEquals(List.of("Track Fakemon75"), tiles());
    }

    @Test
    void selectedViewRemovesATileAtOnce() {
        species("Bulbasaur", "Chikorita");
        GameSharkConfig.speciesList.addAll(List.of("chikorita", "bulbasaur"));
        run("key G", "click Manage Species List", "click View Selected Pokemon");
        assertEquals("Selected Pokemon", title());
        assertEquals(List.of("Remove Bulbasaur", "Remove Chikorita"), tiles());
        run("click Remove Bulbasaur");
        assertEquals(List.of("Remove Chikorita"), tiles());
        assertEquals(List.of("chikorita"), GameSharkConfig.speciesList);
        run("click Back");
        assertEquals("Manage Species List", title());
    }

    @Test
    void beamColourEditorSavesOnlyAValidColour() {
        run("key G", "click Color @2", "type #12");
        assertFalse(active("Save"));
        run("type 00ff80");
        assertTrue(active("Save"));
        run("click Save");
        assertEquals("RC GameShark Settings", title());
        assertEquals(0x00FF80, GameSharkConfig.beamColor(TrackingCategory.LEGENDS));

        run("click Color @2", "click Default", "click Cancel");
        assertEquals(0x00FF80, GameSharkConfig.beamColor(TrackingCategory.LEGENDS));
        run("click Color @2", "click Default", "slide Blue 1", "click Save");
        assertEquals(0xFF34FF, GameSharkConfig.beamColor(TrackingCategory.LEGENDS));
    }
}

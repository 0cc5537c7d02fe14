package com.ixvero.rcgameshark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvero.rcgameshark.client.config.AlertSound;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.IvStat;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {
    @Test
    void startWritesTheDefaults() {
        String json = startConfig.replaceAll("\\s+", "");
        for (String entry : new String[] {"\"enabled\":true", "\"categories\":[]", "\"minimumLevel\":1", "\"maximumLevel\":100",
                "\"radius\":128.0", "\"alertSound\":\"PLING\"", "\"scanIntervalTicks\":10", "\"speciesList\":[]"}) {
            assertTrue(json.contains(entry), entry);
        }
    }

    @Test
    void loadClampsAndMigrates() throws IOException {
        Files.writeString(CONFIG, """
                {"minimumLevel": 50, "maximumLevel": 30, "scanIntervalTicks": 0, "shinyOnly": true, "legendaryOnly": true,
                 "alertSound": "ARROW_HIT", "ivRanges": {"HP": {"min": 0, "max": 31}, "ATTACK": {"min": 20, "max": 10}}}""");
        GameSharkConfig.load();
        assertEquals(50, GameSharkConfig.minimumLevel);
        assertEquals(50, GameSharkConfig.maximumLevel);
        assertEquals(1, GameSharkConfig.scanIntervalTicks);
        assertEquals(EnumSet.of(TrackingCategory.SHINY, TrackingCategory.LEGENDS, TrackingCategory.MYTHICALS,
                TrackingCategory.ULTRA_BEASTS), GameSharkConfig.categories);
        assertEquals(AlertSound.AMETHYST_HIT, GameSharkConfig.alertSound);
        assertEquals(Map.of(IvStat.ATTACK, new IvStat.Range(20, 20)), GameSharkConfig.ivRanges);

        // A stored category set is never migrated on top of; an unknown sound falls back to PLING.
        Files.writeString(CONFIG, "{\"categories\": [\"ALPHA\"], \"shinyOnly\": true, \"alertSound\": \"NOPE\"}");
        GameSharkConfig.load();
        assertEquals(EnumSet.of(TrackingCategory.ALPHA), GameSharkConfig.categories);
        assertEquals(AlertSound.PLING, GameSharkConfig.alertSound);
    }

    @Test
    void unreadableOrEmptyFileIsRewritten() throws IOException {
        GameSharkConfig.enabled = false;
        Files.writeString(CONFIG, "{not json");
        GameSharkConfig.load();
        assertTrue(configFile().contains("\"enabled\":false"));
        Files.writeString(CONFIG, "");
        GameSharkConfig.load();
        assertTrue(configFile().contains("\"enabled\":false"));
    }

    @Test
    void ivRangesClampAndFullRangesAreNotStored() {
        assertEquals(new IvStat.Range(0, 31), new IvStat.Range(-5, 40));
        assertEquals(new IvStat.Range(20, 20), new IvStat.Range(20, 10));
        GameSharkConfig.setIvRange(IvStat.SPEED, new IvStat.Range(25, 31));
        assertEquals(new IvStat.Range(25, 31), GameSharkConfig.ivRange(IvStat.SPEED));
        GameSharkConfig.setIvRange(IvStat.SPEED, new IvStat.Range(0, 31));
        assertFalse(GameSharkConfig.ivRanges.containsKey(IvStat.SPEED));
    }
}

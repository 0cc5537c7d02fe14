package com.ixvero.rcgameshark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.pokemon.Gender;
import com.ixvero.rcgameshark.client.config.AlertSound;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.IvStat;
import com.ixvero.rcgameshark.client.config.PokemonSize;
import com.ixvero.rcgameshark.client.config.RegionalForm;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackedPokemon;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class ScannerTest extends ModTest {
    @Test
    void tracksAMatchAfterSixPassingScansWithinLevelRangeAndRadius() {
        GameSharkConfig.speciesList.add("pikachu");
        GameSharkConfig.minimumLevel = 10;
        GameSharkConfig.maximumLevel = 30;
        GameSharkConfig.radius = 64;
        spawn("pikachu 3 64 4 level=20");
        spawn("pikachu 3 64 100 level=20");
        spawn("pikachu -3 64 4 level=31");
        spawn("pikachu -3 64 -4 level=9");
        run("tick 50");
        assertEquals(List.of(), tracked());
        run("tick 10");
        assertEquals(List.of("pikachu"), tracked());
        assertEquals(5.0, PokemonScanner.getTracked().getFirst().distance(), 1e-9);
    }

    @Test
    void alertsOnTheActionBarWithASoundOncePerPokemon() {
        GameSharkConfig.speciesList.add("pikachu");
        spawn("pikachu 3 64 4 level=20 gender=male");
        run("tick 100");
        assertEquals(List.of("[action bar] Found Pikachu ♂ Lv.20 (5m)"), printed("[action bar]"));
        assertEquals(List.of("[sound] minecraft:block.note_block.pling volume 0.50 pitch 1.80"), printed("[sound]"));

        GameSharkConfig.notifyOncePerPokemon = false;
        GameSharkConfig.showDistance = false;
        GameSharkConfig.alertSound = AlertSound.BELL;
        CLIENT.output.clear();
        run("tick 20");
        assertEquals(List.of("[action bar] Found Pikachu ♂ Lv.20", "[sound] minecraft:block.bell.use volume 0.70 pitch 1.20",
                "[action bar] Found Pikachu ♂ Lv.20", "[sound] minecraft:block.bell.use volume 0.70 pitch 1.20"), CLIENT.output);
    }

    @Test
    void shinyTargetsSparkle() {
        GameSharkConfig.categories.add(TrackingCategory.SHINY);
        spawn("eevee 2 64 2 shiny");
        run("tick 90");
        List<String> particles = printed("[particle] minecraft:end_rod at ");
        assertFalse(particles.isEmpty());
        for (String particle : particles) {
            String[] at = particle.substring(particle.indexOf(" at ") + 4).split(" ");
            assertEquals(2.0, Double.parseDouble(at[0]), 0.4);
            assertEquals(2.0, Double.parseDouble(at[2]), 0.4);
        }
        GameSharkConfig.shinySparkleHighlight = false;
        CLIENT.output.clear();
        run("tick 30");
        assertEquals(List.of(), CLIENT.output);
    }

    @Test
    void inspectDescribesTheNearestPokemonWithinSixBlocks() {
        spawn("pikachu 5 64 5 level=12");
        run("command rcgameshark inspect");
        spawn("pikachu 2 64 2 level=12 scale=1.5 data=size:Huge");
        run("tick 20", "command rcgameshark inspect", "disconnect", "command rcgameshark inspect");
        assertEquals(List.of("[chat] No Pokémon within 6 blocks.",
                "[chat] Pikachu Lv.12 | scale=1.5 | Spec Sync=false | server size=none | local size=Huge | size match=none"
                        + " | tracked=false | scans=2 | blocked=false",
                "[chat] Join a world first."), printed("[chat]"));
    }

    @Test
    void persistentDataKeysAndTheUnbattleableFlagBlockTheEntityAndItsBlock() {
        GameSharkConfig.speciesList.addAll(List.of("pikachu", "eevee"));
        String boss = spawn("pikachu 2 64 2 data=boss");
        spawn("eevee 4 64 4 unbattleable");
        run("tick 60");
        assertEquals(List.of(), tracked());

        // A new Pikachu on the blocked block is blocked without a flag of its own; one elsewhere is not.
        run("remove " + boss);
        spawn("pikachu 2.5 64 2.5");
        spawn("pikachu 8 64 8");
        run("tick 60");
        assertEquals(List.of(8.0), PokemonScanner.getTracked().stream().map(t -> t.position().field_1352).toList());
    }

    @Test
    void battlingOwnedSlowedAndBossTeamPokemonAreSkipped() {
        GameSharkConfig.speciesList.add("pikachu");
        spawn("pikachu 1 64 1 battling");
        spawn("pikachu 2 64 2 owner");
        spawn("pikachu 3 64 3 slowness=9999");
        spawn("pikachu 4 64 4 team=boss_raid");
        spawn("pikachu 5 64 5 slowness=9998 team=rivals");
        run("tick 60");
        assertEquals(List.of(5.0), PokemonScanner.getTracked().stream().map(t -> t.position().field_1352).toList());
    }

    @Test
    void eachCriterionMatchesOnItsOwnAndIsListed() {
        GameSharkConfig.speciesList.add("mew");
        GameSharkConfig.categories.add(TrackingCategory.ALPHA);
        GameSharkConfig.hiddenAbilityTracking = true;
        GameSharkConfig.trackedNatures.add("cobblemon:adamant");
        GameSharkConfig.trackedGenders.add(Gender.FEMALE);
        GameSharkConfig.ivTracking = true;
        GameSharkConfig.setIvRange(IvStat.ATTACK, new IvStat.Range(30, 31));
        GameSharkConfig.trackedForms.add(RegionalForm.ALOLAN);
        GameSharkConfig.trackedSizes.add(PokemonSize.HUGE);
        GameSharkConfig.trackedSizes.add(PokemonSize.PYGMY);
        spawn("mew 1 64 1");
        spawn("ponyta 2 64 1 aspects=alpha");
        run("specs " + spawn("ralts 3 64 1") + " hardy true 0 0 0 0 0 0 0");
        run("specs " + spawn("machop 4 64 1") + " adamant false 0 0 0 0 0 0 0");
        spawn("eevee 5 64 1 gender=female");
        run("specs " + spawn("onix 6 64 1") + " hardy false 0 31 0 0 0 0 0");
        spawn("vulpix 7 64 1 aspects=alolan");
        spawn("wailord 8 64 1 data=size:huge");
        spawn("joltik 9 64 1 scale=0.5");
        run("specs " + spawn("rattata 10 64 1 gender=male scale=1.2") + " jolly false 31 10 31 31 31 31 0");
        run("tick 60");

        Map<String, List<String>> specs = PokemonScanner.getTracked().stream().collect(Collectors.toMap(TrackedPokemon::species,
                t -> t.matchingSpecs().stream().map(class_2561::getString).toList()));
        assertEquals(Map.of("mew", List.of(), "ponyta", List.of(), "ralts", List.of("Hidden Ability"),
                "machop", List.of("Adamant Nature"), "eevee", List.of("Female"), "onix", List.of("IV Range Match"),
                "vulpix", List.of("Alolan Form"), "wailord", List.of("Huge Size"), "joltik", List.of("Pygmy Size")), specs);
        assertTrue(PokemonScanner.getTracked().stream().anyMatch(t -> t.category() == TrackingCategory.ALPHA));
    }

    @Test
    void serverRarityDecidesCategoriesBeforeSpeciesLabels() {
        GameSharkConfig.categories.add(TrackingCategory.LEGENDS);
        spawn("mewtwo 1 64 1 labels=legendary");
        run("specs " + spawn("articuno 2 64 2 labels=legendary") + " hardy false 0 0 0 0 0 0 8");
        run("specs " + spawn("zapdos 3 64 3") + " hardy false 0 0 0 0 0 0 1");
        run("tick 60");
        assertEquals(List.of("mewtwo", "zapdos"), tracked());
        assertTrue(PokemonScanner.getTracked().stream().allMatch(TrackedPokemon::legendary));
    }
}

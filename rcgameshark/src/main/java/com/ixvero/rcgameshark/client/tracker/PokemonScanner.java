/*
 * Scans the loaded client world on a tick interval for Pokémon entities that match the user's
 * configured filters, and keeps the matches in a shared list that is rebuilt on every scan. It
 * also raises alerts and shiny sparkles for those matches. tick drives the whole flow: it resets
 * all state when the world is left or replaced, runs scan every scanIntervalTicks, and spawns
 * particles on every tick from the list the last scan built. An entity must pass the trackability
 * checks on six consecutive scans before the level, radius and filter checks apply. Entities found
 * to be excluded are blocked both by UUID and by a species-plus-block-position key, so a
 * replacement entity at the same spot stays blocked. Other code reads the results through
 * getTracked, getClosest and inspectNearest.
 */
package com.ixvero.rcgameshark.client.tracker;

import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.config.IvStat;
import com.ixvero.rcgameshark.client.config.PokemonSize;
import com.ixvero.rcgameshark.client.config.RegionalForm;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.network.ServerSpecs;
import com.ixvero.rcgameshark.protocol.SpecPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_270;
import net.minecraft.class_2940;
import net.minecraft.class_310;
import net.minecraft.class_638;

public class PokemonScanner {
    /**
     * Cleared at the start of each scan, so it holds only entities matched by the most recent
     * scan; particles and getClosest read it between scans.
     */
    private static final List<TrackedPokemon> TRACKED = new ArrayList<>();
    /**
     * UUIDs already alerted; only clearAllState empties it, so with notifyOncePerPokemon an entity
     * alerts once per world instance.
     */
    private static final Set<UUID> NOTIFIED = new HashSet<>();
    // Consecutive scans in which each entity passed the trackability checks; an entity is
    // only tracked once it reaches VALID_CONFIRM_SCANS.
    private static final Map<UUID, Integer> VALID_TRACK_SCANS = new HashMap<>();
    /**
     * Filled by isTrackablePokemon exclusions and by location-key hits; disabling the scanner
     * clears it, but the location keys survive until the world changes.
     */
    private static final Set<UUID> BLOCKED_ENTITY_IDS = new HashSet<>();
    /**
     * Keys built by locationKey; they outlive individual entities so that one respawned in the
     * same block is blocked straight away.
     */
    private static final Set<String> BLOCKED_LOCATION_KEYS = new HashSet<>();
    /**
     * Only the presence of these keys is checked, not their values; any one of them blocks the
     * entity by id and location.
     */
    private static final Set<String> EXCLUDED_PERSISTENT_DATA_KEYS = Set.of(
            "plushie",
            "boss",
            "raid_entity",
            "boss_clone",
            "battle_clone",
            "catch_encounter"
    );
    /**
     * A new entity first becomes eligible on its sixth passing scan, five intervals after it was
     * first counted, e.g. 100 ticks when scanIntervalTicks is 20.
     */
    private static final int VALID_CONFIRM_SCANS = 6;
    /**
     * Compared by reference to detect when the client switches to a different world instance.
     */
    private static class_638 lastWorld = null;
    /**
     * Advances only while the scanner is enabled, so the scan phase pauses while it is disabled.
     */
    private static int ticks = 0;

    /**
     * Runs once per client tick. The reset checks come before the enabled check, so leaving a
     * world always wipes state even while the scanner is disabled.
     */
    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            clearAllState();
            lastWorld = null;
            return;
        }

        // Any new world instance discards everything, including the notified and blocked sets.
        if (client.field_1687 != lastWorld) {
            clearAllState();
            lastWorld = client.field_1687;
        }

        // Clearing the confirm counters means re-enabling restarts every entity's six-scan count,
        // while NOTIFIED and blocked locations are kept.
        if (!GameSharkConfig.enabled || ServerOptOut.isDisabledByServer()) {
            TRACKED.clear();
            VALID_TRACK_SCANS.clear();
            BLOCKED_ENTITY_IDS.clear();
            return;
        }

        ticks++;

        // scanIntervalTicks must be positive, because the modulo throws ArithmeticException on
        // zero.
        if (ticks % GameSharkConfig.scanIntervalTicks == 0) {
            scan(client);
        }

        // Runs every tick, not only on scan ticks, using the list built by the last scan.
        spawnClientShinyParticles(client);
    }

    private static void clearAllState() {
        TRACKED.clear();
        NOTIFIED.clear();
        VALID_TRACK_SCANS.clear();
        BLOCKED_ENTITY_IDS.clear();
        BLOCKED_LOCATION_KEYS.clear();
    }

    /**
     * Checks run in this order: blocked id, missing data, blocked location, trackability, confirm
     * count, level and radius, then filters. A confirmed entity is listed if any single filter
     * matches.
     */
    private static void scan(class_310 client) {
        // Cleared first so that despawned or no longer matching entities drop off the list.
        TRACKED.clear();

        class_243 playerPos = client.field_1724.method_19538();
        Set<UUID> seenThisScan = new HashSet<>();

        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!(entity instanceof PokemonEntity pokemonEntity)) {
                continue;
            }

            UUID entityId = pokemonEntity.method_5667();
            // Added before any skip, so an entity later rejected for level or radius stays in the
            // set and keeps its confirm count through the pruning at the end.
            seenThisScan.add(entityId);

            if (BLOCKED_ENTITY_IDS.contains(entityId)) {
                VALID_TRACK_SCANS.remove(entityId);
                continue;
            }

            Pokemon pokemon = pokemonEntity.getPokemon();
            if (pokemon == null || pokemon.getSpecies() == null) {
                VALID_TRACK_SCANS.remove(entityId);
                continue;
            }

            // A new entity at a previously blocked species/position is blocked as well.
            String locationKey = locationKey(pokemonEntity, pokemon);
            if (BLOCKED_LOCATION_KEYS.contains(locationKey)) {
                BLOCKED_ENTITY_IDS.add(entityId);
                VALID_TRACK_SCANS.remove(entityId);
                continue;
            }

            if (!isTrackablePokemon(pokemonEntity, pokemon)) {
                VALID_TRACK_SCANS.remove(entityId);
                continue;
            }

            // Any failed check above removes the counter, so the count only reaches
            // VALID_CONFIRM_SCANS over consecutive passing scans.
            int validScans = VALID_TRACK_SCANS.getOrDefault(entityId, 0) + 1;
            VALID_TRACK_SCANS.put(entityId, validScans);

            if (validScans < VALID_CONFIRM_SCANS) {
                continue;
            }

            String species = pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
            int level = pokemon.getLevel();
            boolean shiny = pokemon.getShiny();

            // specs may be null when the server has sent nothing for this entity; the nature and
            // hidden-ability checks guard against that, and the category and IV checks receive it
            // as is.
            SpecPayload.Specs specs = ServerSpecs.get(entityId);

            // Computed from these three categories whether or not the user tracks them, and used
            // for the name color.
            boolean legendary = TrackingCategory.LEGENDS.matches(pokemon, specs)
                    || TrackingCategory.MYTHICALS.matches(pokemon, specs)
                    || TrackingCategory.ULTRA_BEASTS.matches(pokemon, specs);

            double distance = entity.method_19538().method_1022(playerPos);

            // Level and radius are checked after the counter is stored, so an out-of-range entity
            // keeps its confirmation and is listed as soon as it comes in range.
            if (level < GameSharkConfig.minimumLevel || level > GameSharkConfig.maximumLevel) {
                continue;
            }
            // Straight-line distance in blocks, not squared.
            if (distance > GameSharkConfig.radius) {
                continue;
            }

            boolean matchesSpecies = GameSharkConfig.speciesList.contains(species);

            // Only the first matching category in config order is kept, so that order decides
            // which category a Pokémon is reported under.
            TrackingCategory matchingCategory = null;
            for (TrackingCategory category : GameSharkConfig.categories) {
                if (category.matches(pokemon, specs)) {
                    matchingCategory = category;
                    break;
                }
            }

            boolean matchesHiddenAbility = specs != null && GameSharkConfig.hiddenAbilityTracking && specs.hiddenAbility();
            // Compares the nature identifier's namespace:path string form, so trackedNatures
            // entries must use that form.
            boolean matchesNature = specs != null && GameSharkConfig.trackedNatures.contains(specs.nature().toString());
            boolean matchesGender = GameSharkConfig.trackedGenders.contains(pokemon.getGender());
            boolean matchesIvRange = IvStat.matches(specs);
            List<RegionalForm> matchedForms = GameSharkConfig.trackedForms.stream()
                    .filter(form -> form.matches(pokemon))
                    .toList();
            float exactScale = pokemonEntity.method_5841().method_12789(PokemonEntity.getSCALE_MODIFIER());
            String syncedSizePreset = ServerSpecs.sizePreset(entityId);
            // The server-synced preset wins over the local "size" data. An empty preset falls back
            // to matching by numeric scale; otherwise a size matches by its label, ignoring case.
            // Only the first matching size is used.
            String sizePreset = syncedSizePreset != null
                    ? syncedSizePreset
                    : pokemon.getPersistentData().method_10558("size").trim();
            Optional<PokemonSize> matchedSize = GameSharkConfig.trackedSizes.stream()
                    .filter(size -> sizePreset.isEmpty() ? size.matches(exactScale) : size.label.equalsIgnoreCase(sizePreset))
                    .findFirst();

            // One filter is enough. The matchingSpecs list below records only the spec reasons,
            // not a species or category match.
            if (matchesSpecies
                    || matchingCategory != null
                    || matchesHiddenAbility
                    || matchesGender
                    || matchesNature
                    || matchesIvRange
                    || !matchedForms.isEmpty()
                    || !matchedSize.isEmpty()) {
                List<class_2561> matchingSpecs = new ArrayList<>();
                if (matchesNature) {
                    Nature nature = Natures.getNature(specs.nature());
                    String natureName = titleCase(specs.nature().method_12832());
                    // When the nature is known, its translatable display name is used with the
                    // title-cased path as fallback; otherwise plain text is used, e.g. "Timid
                    // Nature".
                    class_2561 natureText = nature == null
                            ? class_2561.method_43470(natureName)
                            : class_2561.method_48321(nature.getDisplayName(), natureName);
                    matchingSpecs.add(class_2561.method_43473().method_10852(natureText).method_27693(" Nature"));
                }
                if (matchesHiddenAbility) {
                    matchingSpecs.add(class_2561.method_43470("Hidden Ability"));
                }
                if (matchesGender) {
                    matchingSpecs.add(class_2561.method_43470(titleCase(pokemon.getGender().name()
                            .toLowerCase(Locale.ROOT))));
                }
                if (matchesIvRange) {
                    matchingSpecs.add(class_2561.method_43470("IV Range Match"));
                }
                for (RegionalForm form : matchedForms) {
                    matchingSpecs.add(class_2561.method_43470(form.label + " Form"));
                }
                matchedSize.ifPresent(size -> matchingSpecs.add(class_2561.method_43470(size.label + " Size")));

                TrackedPokemon tracked = new TrackedPokemon(
                        entity.method_5667(),
                        pokemonEntity,
                        species,
                        level,
                        shiny,
                        legendary,
                        distance,
                        matchingCategory,
                        List.copyOf(matchingSpecs)
                );

                TRACKED.add(tracked);
                // Called on every scan in which the entity matches; alertIfNeeded decides whether
                // to repeat the alert.
                alertIfNeeded(client, tracked);
            }
        }

        // Drops counters for entities no longer loaded, so a returning entity must confirm again;
        // the blocked sets are not pruned here.
        VALID_TRACK_SCANS.keySet().removeIf(uuid -> !seenThisScan.contains(uuid));
    }

    /**
     * A read-only view of the live list, so its contents change on the next scan.
     */
    public static List<TrackedPokemon> getTracked() {
        return Collections.unmodifiableList(TRACKED);
    }

    /**
     * Debug report for the nearest Pokémon within 6 blocks, skipping removed entities and ignoring
     * the config filters. It shows the confirm-scan count and blocked state, and applies the same
     * preset-then-scale size rule as scan.
     */
    public static class_2561 inspectNearest(class_310 client) {
        if (ServerOptOut.isDisabledByServer()) {
            return class_2561.method_43470("RC GameShark is disabled by this server.");
        }
        if (client.field_1724 == null || client.field_1687 == null) {
            return class_2561.method_43470("Join a world first.");
        }

        PokemonEntity nearest = null;
        // Squared distance: 6 blocks
        double nearestDistance = 36.0;
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!(entity instanceof PokemonEntity pokemonEntity) || pokemonEntity.method_31481()) {
                continue;
            }
            double distance = client.field_1724.method_5858(pokemonEntity);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = pokemonEntity;
            }
        }

        if (nearest == null) {
            return class_2561.method_43470("No Pokémon within 6 blocks.");
        }

        UUID id = nearest.method_5667();
        Pokemon pokemon = nearest.getPokemon();
        if (pokemon == null || pokemon.getSpecies() == null) {
            return class_2561.method_43470("Pokémon data is unavailable.");
        }

        float scale = nearest.method_5841().method_12789(PokemonEntity.getSCALE_MODIFIER());
        String serverPreset = ServerSpecs.sizePreset(id);
        String localPreset = pokemon.getPersistentData().method_10558("size").trim();
        String preset = serverPreset != null ? serverPreset : localPreset;
        Optional<PokemonSize> size = GameSharkConfig.trackedSizes.stream()
                .filter(option -> preset.isEmpty() ? option.matches(scale) : option.label.equalsIgnoreCase(preset))
                .findFirst();
        // Reflects the last scan only, so a newly matching entity reads false until the next scan.
        boolean tracked = TRACKED.stream().anyMatch(target -> target.entityUuid().equals(id));

        return class_2561.method_43470(pokemon.getSpecies().getName()
                + " Lv." + pokemon.getLevel()
                + " | scale=" + scale
                + " | Spec Sync=" + (ServerSpecs.get(id) != null)
                + " | server size=" + (serverPreset == null ? "none" : serverPreset)
                + " | local size=" + (localPreset.isEmpty() ? "none" : localPreset)
                + " | size match=" + size.map(option -> option.label).orElse("none")
                + " | tracked=" + tracked
                + " | scans=" + VALID_TRACK_SCANS.getOrDefault(id, 0)
                + " | blocked=" + BLOCKED_ENTITY_IDS.contains(id));
    }

    /**
     * Uppercases only the first character and keeps the rest, e.g. "male" becomes "Male" but
     * "MALE" stays "MALE", so callers lowercase first.
     */
    public static String titleCase(String value) {
        return value.isEmpty() ? value : Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Empty when nothing is tracked; it compares the distance stored at the last scan, not the
     * current one.
     */
    public static Optional<TrackedPokemon> getClosest() {
        return TRACKED.stream()
                .min(Comparator.comparingDouble(TrackedPokemon::distance));
    }

    /**
     * Excluded data or the unbattleable flag blocks the entity by id and location. The later
     * checks reject it only for this scan, so it can become trackable again, e.g. once a battle
     * ends. Each check is wrapped so that an accessor that throws counts as a pass rather than
     * aborting the scan.
     */
    private static boolean isTrackablePokemon(PokemonEntity entity, Pokemon pokemon) {
        if (hasExcludedPersistentDataKey(pokemon) || hasUnbattleableFlag(entity)) {
            BLOCKED_ENTITY_IDS.add(entity.method_5667());
            BLOCKED_LOCATION_KEYS.add(locationKey(entity, pokemon));
            return false;
        }

        try {
            if (entity.isBattling() || entity.getBattleId() != null) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        try {
            // A non-null result from this or the next accessor rejects the entity for the current
            // scan only.
            if (entity.method_35057() != null) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (entity.method_6139() != null) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        // Skip Pokémon carrying a Slowness effect of amplifier 9999 or more.
        try {
            class_1293 slowness = entity.method_6112(class_1294.field_5909);
            if (slowness != null && slowness.method_5578() >= 9999) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        // Skip Pokémon on scoreboard teams named "boss_*".
        try {
            class_270 team = entity.method_5781();
            if (team != null && team.method_1197().startsWith("boss_")) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Missing data, or any exception while reading it, counts as not excluded.
     */
    private static boolean hasExcludedPersistentDataKey(Pokemon pokemon) {
        try {
            class_2487 data = pokemon.getPersistentData();
            if (data == null) {
                return false;
            }
            for (String key : EXCLUDED_PERSISTENT_DATA_KEYS) {
                if (data.method_10545(key)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static boolean hasUnbattleableFlag(PokemonEntity entity) {
        try {
            Object trackedData = PokemonEntity.class.getMethod("getUNBATTLEABLE").invoke(null);
            if (!(trackedData instanceof class_2940<?>)) {
                return false;
            }
            class_2940<Boolean> unbattleable = (class_2940<Boolean>) trackedData;
            return entity.method_5841().method_12789(unbattleable);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Uses the block position, so same-species entities in one block share a key, e.g.
     * "pikachu@10,64,-3".
     */
    private static String locationKey(PokemonEntity entity, Pokemon pokemon) {
        String species = pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
        int x = entity.method_24515().method_10263();
        int y = entity.method_24515().method_10264();
        int z = entity.method_24515().method_10260();
        return species + "@" + x + "," + y + "," + z;
    }

    /**
     * The entity is marked notified even when notifyOnFound is off. Without notifyOncePerPokemon,
     * it alerts again on every scan it stays tracked.
     */
    private static void alertIfNeeded(class_310 client, TrackedPokemon tracked) {
        if (client.field_1724 == null)
            return;

        if (GameSharkConfig.notifyOncePerPokemon && NOTIFIED.contains(tracked.entityUuid()))
            return;

        NOTIFIED.add(tracked.entityUuid());

        if (GameSharkConfig.notifyOnFound) {
            String suffix = " Lv." + tracked.level();

            if (GameSharkConfig.showDistance) {
                // Distance is rounded to whole blocks and shown with an "m" suffix.
                suffix += " (" + Math.round(tracked.distance()) + "m)";
            }

            // The true flag sends the text as an overlay message rather than a chat line.
            client.field_1724.method_7353(
                    class_2561.method_43473()
                            .method_10852(class_2561.method_43470("Found ")
                                    .method_27694(style -> style.method_36139(0x55FFFF)))
                            .method_10852(tracked.displayName(false))
                            .method_10852(class_2561.method_43470(suffix)
                                    .method_27694(style -> style.method_36139(0xBFCDDF))),
                    true);
        }

        if (GameSharkConfig.soundAlerts) {
            GameSharkConfig.alertSound.play(client.field_1724);
        }
    }

    private static void spawnClientShinyParticles(class_310 client) {
        if (!GameSharkConfig.shinySparkleHighlight || client.field_1687 == null)
            return;

        for (TrackedPokemon tracked : TRACKED) {
            if (!tracked.shiny())
                continue;

            class_243 pos = tracked.entity().method_19538();
            double height = Math.max(1.0, tracked.entity().method_17682());

            // Each shiny tracked entity has a one-in-three chance per tick of one particle: within
            // ±0.4 blocks horizontally, anywhere up to its height (at least 1) vertically,
            // drifting up at 0.02.
            if (client.field_1687.field_9229.method_43048(3) == 0) {
                client.field_1687.method_8406(
                        class_2398.field_11207,
                        pos.field_1352 + (client.field_1687.field_9229.method_43058() - 0.5) * 0.8,
                        pos.field_1351 + client.field_1687.field_9229.method_43058() * height,
                        pos.field_1350 + (client.field_1687.field_9229.method_43058() - 0.5) * 0.8,
                        0,
                        0.02,
                        0);
            }
        }
    }
}

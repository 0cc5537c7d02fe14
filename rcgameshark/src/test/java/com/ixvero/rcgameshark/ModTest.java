package com.ixvero.rcgameshark;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackedPokemon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod once, as its host does (the stand-in client main reads fabric.mod.json), and gives
 * each test the default settings, a new world and connection, and an empty transcript.
 */
abstract class ModTest {
    static final class_310 CLIENT = class_310.method_1551();
    static final Path CONFIG = Path.of("config", "rcgameshark-client.json");
    /** The config file as the first start wrote it. */
    static String startConfig;

    @BeforeAll
    static void startMod() throws IOException {
        if (startConfig != null) return;
        Files.deleteIfExists(CONFIG);
        Main.start();
        startConfig = Files.readString(CONFIG);
    }

    @BeforeEach
    void newGame() throws IOException {
        Files.writeString(CONFIG, startConfig);
        GameSharkConfig.load();
        CLIENT.method_1507(null);
        run("join");
        CLIENT.output.clear();
    }

    static void run(String... lines) {
        for (String line : lines) Main.run(line);
    }

    /** Spawns a Pokémon and returns its entity number. */
    static String spawn(String arguments) {
        run("spawn " + arguments);
        String line = CLIENT.output.getLast();
        return line.substring(line.indexOf('#') + 1, line.indexOf(' ', line.indexOf('#')));
    }

    static List<String> tracked() {
        return PokemonScanner.getTracked().stream().map(TrackedPokemon::species).toList();
    }

    static List<String> printed(String prefix) {
        return CLIENT.output.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    static String configFile() throws IOException {
        return Files.readString(CONFIG).replaceAll("\\s+", "");
    }
}

package net.minecraft.client.main;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_9129;
import net.minecraft.class_9801;

/**
 * Stand-in for Minecraft's client main, doing the host's part in place of Fabric Loader and the game:
 * it starts each client entrypoint named in a fabric.mod.json on the classpath, registers the client
 * commands, then plays a script (a file named on the command line, or standard input when that is -
 * or absent), one action a line, printing what the player would see and hear. Lines starting with #
 * are comments.
 *
 * <pre>
 * join | disconnect | player X Y Z [YAW] [PITCH]
 * spawn SPECIES X Y Z [level=N] [shiny] [gender=male|female|genderless] [aspects=a,b] [labels=a,b]
 *       [scale=F] [data=KEY[:VALUE]] [owner] [battling] [team=NAME] [slowness=AMPLIFIER] [unbattleable]
 * remove N | tick [N] | key LETTER (pressed, then one tick)
 * screen | click LABEL [@N] | slide LABEL FRACTION | type TEXT (replaces the field's text) | esc
 * hud | world | command LINE
 * specs N [NATURE HIDDEN_ABILITY HP ATK DEF SPA SPD SPE RARITY_BITS] | size N [PRESET] | optout
 * </pre>
 */
public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static final Map<Integer, PokemonEntity> ENTITIES = new HashMap<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            CLIENT.print("[chat] " + message.getString());
        }

        @Override
        public class_310 getClient() {
            return CLIENT;
        }
    };
    private static boolean started;

    private Main() {}

    /**
     * Unlike Minecraft's own client main, which parses launch options and runs the game, this
     * starts the mods and then plays the script. Each line is stripped, blank and # lines are
     * skipped, and the rest is echoed with "> " and run. A RuntimeException from one action is
     * printed with "! " and the script goes on. An IOException from reading ends it.
     */
    public static void main(String[] args) throws IOException {
        CLIENT.echo = true;
        start();
        try (BufferedReader script = args.length > 0 && !args[0].equals("-")
                ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = script.readLine(); line != null; line = script.readLine()) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                CLIENT.print("> " + line);
                try {
                    run(line);
                } catch (RuntimeException e) {
                    CLIENT.print("! " + e.getMessage());
                }
            }
        }
    }

    /** Starts the mods on the classpath once, as Fabric Loader does, then registers client commands. */
    public static void start() throws IOException {
        // Fabric Loader also accepts Class::member entrypoint values and language adapters. Here
        // every client entry, whether a plain string or an object with "value", must name a class
        // that has a no-argument constructor and implements ClientModInitializer, and any
        // reflection failure stops startup.
        if (started) return;
        started = true;
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start entrypoint: " + e.getMessage(), e);
            }
        }
        // Fabric passes a command registry access as the second argument, but here it is null, so
        // a listener that reads it gets null.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(COMMANDS, null));
    }

    /** Plays one script action. */
    public static void run(String line) {
        String[] words = line.strip().split("\\s+");
        String rest = line.strip().substring(words[0].length()).strip();
        class_437 before = CLIENT.field_1755;
        switch (words[0]) {
            case "join" -> CLIENT.joinWorld();
            case "disconnect" -> CLIENT.disconnect();
            case "player" -> {
                CLIENT.field_1724.setPosition(number(words[1]), number(words[2]), number(words[3]));
                CLIENT.field_1724.setRotation(words.length > 4 ? (float) number(words[4]) : 0, words.length > 5 ? (float) number(words[5]) : 0);
            }
            case "spawn" -> spawn(words);
            case "remove" -> CLIENT.field_1687.removeEntity(entity(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) CLIENT.tick();
            }
            case "key" -> {
                class_304.press(Character.toUpperCase(words[1].charAt(0)));
                CLIENT.tick();
            }
            case "screen" -> printScreen();
            case "click" -> click(widget(rest, class_339.class), 0.5);
            case "slide" -> click(widget(rest.substring(0, rest.lastIndexOf(' ')), class_357.class), number(words[words.length - 1]));
            case "type" -> widget("", class_342.class).method_1852(rest);
            case "esc" -> screen().method_25419();
            case "hud" -> CLIENT.render().hud().texts.forEach(text -> CLIENT.print("[hud] (" + text.x() + "," + text.y() + ") " + text.text()));
            case "world" -> CLIENT.render().world().forEach(buffer -> CLIENT.print("[world] " + describe(buffer)));
            case "command" -> {
                try {
                    COMMANDS.execute(rest, SOURCE);
                } catch (CommandSyntaxException e) {
                    CLIENT.print("[chat] " + e.getMessage());
                }
            }
            case "specs" -> specs(words);
            case "size" -> {
                class_9129 buf = new class_9129(Unpooled.buffer());
                buf.method_10797(entity(words[1]).method_5667());
                buf.method_10788(words.length > 2 ? words[2] : "", 32767);
                ClientPlayNetworking.receive(class_2960.method_60655("rcgameshark", "size_preset_v1"), buf);
            }
            case "optout" -> ClientPlayNetworking.receive(class_2960.method_60655("rcgameshark", "opt_out_v1"), new class_9129(Unpooled.buffer()));
            default -> throw new IllegalArgumentException("Unknown action: " + words[0]);
        }
        if (CLIENT.field_1755 != before) {
            CLIENT.print("[screen] " + (CLIENT.field_1755 == null ? "closed" : CLIENT.field_1755.getTitle().getString()));
        }
    }

    private static void spawn(String[] words) {
        String name = words[1].substring(0, 1).toUpperCase(Locale.ROOT) + words[1].substring(1).toLowerCase(Locale.ROOT);
        Map<String, String> options = new HashMap<>();
        for (String option : Arrays.copyOfRange(words, 5, words.length)) {
            int eq = option.indexOf('=');
            options.put(eq < 0 ? option : option.substring(0, eq), eq < 0 ? "" : option.substring(eq + 1));
        }
        String labels = options.getOrDefault("labels", "");
        if (PokemonSpecies.INSTANCE.getByName(name) == null) {
            PokemonSpecies.INSTANCE.register(new Species(name, labels.isEmpty() ? Set.of() : Set.of(labels.split(","))));
        }
        Pokemon pokemon = new Pokemon(PokemonSpecies.INSTANCE.getByName(name), Integer.parseInt(options.getOrDefault("level", "10")));
        PokemonEntity entity = new PokemonEntity(pokemon);
        entity.setPosition(number(words[2]), number(words[3]), number(words[4]));
        pokemon.setShiny(options.containsKey("shiny"));
        pokemon.setGender(Gender.valueOf(options.getOrDefault("gender", "genderless").toUpperCase(Locale.ROOT)));
        if (options.containsKey("aspects")) pokemon.getAspects().addAll(List.of(options.get("aspects").split(",")));
        if (options.containsKey("scale")) entity.method_5841().set(PokemonEntity.getSCALE_MODIFIER(), Float.parseFloat(options.get("scale")));
        if (options.containsKey("data")) {
            String[] entry = options.get("data").split(":", 2);
            pokemon.getPersistentData().putString(entry[0], entry.length > 1 ? entry[1] : "");
        }
        if (options.containsKey("owner")) entity.setOwner(CLIENT.field_1724);
        if (options.containsKey("battling")) entity.setBattleId(UUID.randomUUID());
        if (options.containsKey("team")) entity.setTeam(new class_268(options.get("team")));
        if (options.containsKey("slowness")) {
            entity.addStatusEffect(new class_1293(class_1294.field_5909, Integer.parseInt(options.get("slowness"))));
        }
        if (options.containsKey("unbattleable")) entity.method_5841().set(PokemonEntity.getUNBATTLEABLE(), true);
        CLIENT.field_1687.addEntity(entity);
        ENTITIES.put(entity.id, entity);
        CLIENT.print("[spawn] #" + entity.id + " " + name + " Lv." + pokemon.getLevel() + " at " + entity.method_19538());
    }

    /** The server's spec sync, in its wire form: UUID, presence flag, nature, hidden ability, packed IVs, rarity bits. */
    private static void specs(String[] words) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        buf.method_10797(entity(words[1]).method_5667());
        buf.method_52964(words.length > 2);
        if (words.length > 2) {
            String nature = words[2].contains(":") ? words[2] : "cobblemon:" + words[2];
            buf.method_10812(class_2960.method_60655(nature.substring(0, nature.indexOf(':')), nature.substring(nature.indexOf(':') + 1)));
            buf.method_52964(Boolean.parseBoolean(words[3]));
            int packed = 0;
            // Each of the six IVs takes five bits, HP lowest, so HP 31, ATK 1 and the rest 0 give
            // 31 | 1<<5 = 63.
            for (int i = 0; i < 6; i++) packed |= Integer.parseInt(words[4 + i]) << (i * 5);
            buf.method_53002(packed);
            buf.method_52997(Integer.parseInt(words[10]));
        }
        ClientPlayNetworking.receive(class_2960.method_60655("rcgameshark", "specs_v1"), buf);
    }

    private static PokemonEntity entity(String number) {
        PokemonEntity entity = ENTITIES.get(Integer.parseInt(number.replace("#", "")));
        if (entity == null) throw new IllegalArgumentException("No entity #" + number);
        return entity;
    }

    private static class_437 screen() {
        if (CLIENT.field_1755 == null) throw new IllegalStateException("No screen is open");
        return CLIENT.field_1755;
    }

    /**
     * The first widget of that type whose label is the given text, else the first that starts with it;
     * "LABEL @N" takes the N-th instead.
     */
    private static <T extends class_339> T widget(String text, Class<T> type) {
        int at = text.lastIndexOf(" @");
        int skip = at >= 0 && text.substring(at + 2).matches("\\d+") ? Integer.parseInt(text.substring(at + 2)) - 1 : 0;
        String label = skip > 0 ? text.substring(0, at) : text;
        List<T> widgets = screen().children().stream().filter(type::isInstance).map(type::cast).toList();
        return widgets.stream().filter(w -> w.method_25369().getString().equals(label)).skip(skip).findFirst()
                .or(() -> widgets.stream().filter(w -> w.method_25369().getString().startsWith(label)).skip(skip).findFirst())
                .orElseThrow(() -> new IllegalArgumentException("No " + type.getSimpleName() + " \"" + text + "\""));
    }

    /** A left click on the widget, at that fraction of its slider track (buttons are clicked at their middle). */
    private static void click(class_339 widget, double fraction) {
        // Clicks four units inside each edge at the widget's vertical middle with button 0. For
        // example, a widget at x 10 with width 100 and fraction 0.5 is hit at 10 + 4 + 0.5 * 92 =
        // 60.
        double x = widget.method_46426() + 4 + fraction * (widget.method_25368() - 8);
        if (!widget.mouseClicked(x, widget.method_46427() + widget.method_25364() / 2.0, 0)) {
            CLIENT.print("  (\"" + widget.method_25369().getString() + "\" is inactive)");
        }
    }

    /** Prints the title, each widget, then what the screen draws besides its widgets. */
    private static void printScreen() {
        class_437 screen = screen();
        screen.method_25394(new class_332(class_310.WIDTH, class_310.HEIGHT), -1, -1, 0);
        CLIENT.print("[screen] " + screen.getTitle().getString());
        List<class_339> widgets = screen.children().stream().filter(class_339.class::isInstance).map(class_339.class::cast).toList();
        for (class_339 widget : widgets) {
            String kind = widget instanceof class_357 ? "slider" : widget instanceof class_342 ? "field" : "button";
            String value = widget instanceof class_342 field ? " = \"" + field.method_1882() + "\"" : "";
            CLIENT.print("  " + kind + " [" + widget.method_25369().getString() + "]" + value + (widget.field_22763 ? "" : " (inactive)"));
        }
        // Clearing field_22764 on every widget before a second render leaves only what the screen
        // itself draws in the new context's texts. The flag is set back afterwards.
        widgets.forEach(widget -> widget.field_22764 = false);
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        screen.method_25394(context, -1, -1, 0);
        widgets.forEach(widget -> widget.field_22764 = true);
        context.texts.forEach(text -> CLIENT.print("  text \"" + text.text() + "\""));
    }

    private static String describe(class_9801 buffer) {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] vertex : buffer.vertices()) {
            for (int i = 0; i < 3; i++) {
                min[i] = Math.min(min[i], vertex[i]);
                max[i] = Math.max(max[i], vertex[i]);
            }
        }
        float[] first = buffer.vertices().get(0);
        return String.format(Locale.ROOT, "%s %d vertices #%02X%02X%02X alpha %.2f spanning (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)",
                buffer.mode().label, buffer.vertices().size(), Math.round(first[3] * 255), Math.round(first[4] * 255),
                Math.round(first[5] * 255), first[6], min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }
}

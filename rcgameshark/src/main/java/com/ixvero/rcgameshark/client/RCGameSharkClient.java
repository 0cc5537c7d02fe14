/*
 * Sets up the client side of the mod when Fabric starts it. It loads the saved config, registers
 * the ServerOptOut and ServerSpecs handlers, and adds an "/rcgameshark inspect" client command. It
 * also registers a settings key binding and one end-of-tick handler, then hooks
 * GameSharkWorldRenderer into world rendering after entities and GameSharkHudRenderer into HUD
 * rendering. The config is loaded first, so its static settings hold the saved values before any
 * registered callback can run.
 */
package com.ixvero.rcgameshark.client;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.gui.GameSharkSettingsScreen;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.network.ServerSpecs;
import com.ixvero.rcgameshark.client.render.GameSharkHudRenderer;
import com.ixvero.rcgameshark.client.render.GameSharkWorldRenderer;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class RCGameSharkClient implements ClientModInitializer {

    public static final String MOD_ID = "rcgameshark";

    private static class_304 openSettingsKey;

    @Override
    public void onInitializeClient() {
        // load also writes the file when it is missing or unreadable, so a config file exists
        // after startup.
        GameSharkConfig.load();
        ServerOptOut.register();
        ServerSpecs.register();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registry) ->
                dispatcher.register(ClientCommandManager.literal("rcgameshark")
                        .then(ClientCommandManager.literal("inspect").executes(ctx -> {
                            // The command replies with whatever text PokemonScanner.inspectNearest
                            // builds for the current client.
                            ctx.getSource().sendFeedback(
                                    PokemonScanner.inspectNearest(ctx.getSource().getClient()));
                            // Brigadier treats a positive return as one successful execution.
                            return 1;
                        }))));

        // The default key is GLFW's G, and the last argument groups the binding under the mod's
        // own category in the controls screen.
        openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.rcgameshark.open_settings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G,
                "category.rcgameshark"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop opens a new GameSharkSettingsScreen on each pass while method_1436 returns
            // true, and passes client.field_1755 to it.
            while (openSettingsKey.method_1436()) {
                class_310.method_1551()
                        .method_1507(new GameSharkSettingsScreen(client.field_1755));
            }
            // The scanner is ticked on every client tick, after any screen opening above.
            PokemonScanner.tick(client);
        });

        WorldRenderEvents.AFTER_ENTITIES.register(GameSharkWorldRenderer::render);

        HudRenderCallback.EVENT.register(GameSharkHudRenderer::render);
    }
}

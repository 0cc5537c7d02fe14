package com.ixvero.rcgameshark.client;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.gui.GameSharkSettingsScreen;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.render.GameSharkHudRenderer;
import com.ixvero.rcgameshark.client.render.GameSharkWorldRenderer;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: loads settings, registers the server opt-out hook and the settings key, and
 * hooks the per-tick scan and both renderers.
 */
public class RCGameSharkClient implements ClientModInitializer {
    public static final String MOD_ID = "rcgameshark";

    private static class_304 openSettingsKey;

    @Override
    public void onInitializeClient() {
        // Settings must be loaded before anything reads the static config fields. A missing file
        // is written out with defaults here.
        GameSharkConfig.load();
        ServerOptOut.register();

        openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.rcgameshark.open_settings",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_G,
            "category.rcgameshark"
        ));

        // The key check runs before PokemonScanner.tick, so a settings screen opened this tick
        // already exists when the scan runs.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openSettingsKey.method_1436()) {
                // client.field_1755 becomes the parent that the settings screen goes back to when
                // it is closed.
                class_310.method_1551().method_1507(new GameSharkSettingsScreen(client.field_1755));
            }
            PokemonScanner.tick(client);
        });

        WorldRenderEvents.AFTER_ENTITIES.register(GameSharkWorldRenderer::render);
        HudRenderCallback.EVENT.register(GameSharkHudRenderer::render);
    }
}

package com.ixvero.rcgameshark.client.network;

import com.ixvero.rcgameshark.protocol.SizePresetPayload;
import com.ixvero.rcgameshark.protocol.SpecPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** Holds the latest specs and size presets the server has sent for entities. */
public final class ServerSpecs {
	private static final Map<UUID, SpecPayload.Specs> SPECS = new HashMap<>();
	private static final Map<UUID, String> SIZE_PRESETS = new HashMap<>();

	private ServerSpecs() {}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(SpecPayload.ID, SpecPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SizePresetPayload.ID, SizePresetPayload.CODEC);

		ClientPlayNetworking.registerGlobalReceiver(SpecPayload.ID, (payload, context) -> {
			// Payload handling is moved onto the client thread, so the maps are only touched
			// there.
			context.client().execute(() -> {
				if (context.client().method_1562() != context.player().field_3944) return;
				// New specs discard any earlier size preset, so a preset never outlives the specs
				// it arrived with.
				SIZE_PRESETS.remove(payload.entityId());
				if (payload.specs() == null) {
					SPECS.remove(payload.entityId());
				} else {
					SPECS.put(payload.entityId(), payload.specs());
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(SizePresetPayload.ID, (payload, context) -> {
			context.client().execute(() -> {
				if (context.client().method_1562() != context.player().field_3944) return;
				// Presets are kept only for entities that already have specs. One that arrives
				// first is dropped, and an empty preset clears the stored one.
				if (!SPECS.containsKey(payload.entityId())) return;
				if (payload.preset().isEmpty()) {
					SIZE_PRESETS.remove(payload.entityId());
				} else {
					SIZE_PRESETS.put(payload.entityId(), payload.preset());
				}
			});
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			// Cleared on disconnect so no entry carries over into the next connection.
			SPECS.clear();
			SIZE_PRESETS.clear();
		});
	}

	public static SpecPayload.Specs get(UUID entityId) {
		return SPECS.get(entityId);
	}

	public static String sizePreset(UUID entityId) {
		return SIZE_PRESETS.get(entityId);
	}
}

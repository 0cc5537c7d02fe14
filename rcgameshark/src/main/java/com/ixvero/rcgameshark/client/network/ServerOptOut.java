package com.ixvero.rcgameshark.client.network;

import com.ixvero.rcgameshark.protocol.OptOutPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** Whether the server of the current connection has turned the mod off. */
public final class ServerOptOut {
	private static boolean disabledByServer;

	private ServerOptOut() {}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(OptOutPayload.ID, OptOutPayload.CODEC);

		ClientPlayNetworking.registerGlobalReceiver(OptOutPayload.ID, (payload, context) -> {
			context.client().execute(() -> {
				if (context.client().method_1562() != context.player().field_3944) return;
				disabledByServer = true;
			});
		});

		// The opt-out lasts for one connection only.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> disabledByServer = false);
	}

	public static boolean isDisabledByServer() {
		return disabledByServer;
	}
}

package com.ixvero.rcgameshark.client.render;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackedPokemon;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

public class GameSharkHudRenderer {
	public static void render(class_332 context, class_9779 tickCounter) {
		class_310 client = class_310.method_1551();
		if (!GameSharkConfig.enabled || client.field_1724 == null) return;
		// When the server opts out, only a notice is drawn, and only if the target list is
		// enabled.
		if (ServerOptOut.isDisabledByServer()) {
			if (GameSharkConfig.showTargetList) {
				context.method_25303(client.field_1772, "RC GameShark: disabled by server", 8, 8, 0xFFAAAAAA);
			}
			return;
		}

		// The detail labels are drawn first, so the compass and list paint over them.
		TargetDetailRenderer.render(context, client);
		PokemonScanner.getClosest().ifPresent(target -> {
			if (GameSharkConfig.showArrowCompass) drawArrowCompass(context, client, target);
		});
		if (GameSharkConfig.showTargetList) drawTargetList(context, client);
	}

	private static void drawArrowCompass(class_332 context, class_310 client, TrackedPokemon target) {
		int centerX = context.method_51421() / 2;
		int y = 38;
		class_243 player = client.field_1724.method_19538();
		class_243 targetPos = target.position();
		double dx = targetPos.field_1352 - player.field_1352;
		double dz = targetPos.field_1350 - player.field_1350;
		// atan2(dz, dx) is measured from the +x axis, and the 90 degree shift moves that zero onto
		// +z. For example, a target straight along +z (dx=0, dz=1) gives 90 - 90 = 0.
		double targetYaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0D;
		double playerYaw = class_3532.method_15393(client.field_1724.method_36454());
		float rotation = (float) class_3532.method_15338(targetYaw - playerYaw);

		// The translation and rotation last only until the matching pop below, so just the arrow
		// glyph turns and the label stays upright.
		context.method_51448().method_22903();
		context.method_51448().method_46416(centerX, y, 0.0F);
		context.method_51448().method_22907(class_7833.field_40718.rotationDegrees(rotation));
		// Alpha is forced to opaque whatever the top byte of nameColor holds.
		int color = 0xFF000000 | target.nameColor();
		context.method_25300(client.field_1772, "▲", 0, -6, color);
		context.method_51448().method_22909();

		context.method_27534(client.field_1772, targetLabel(target), centerX, y + 12, 0xFFFFFFFF);
	}

	private static void drawTargetList(class_332 context, class_310 client) {
		List<TrackedPokemon> tracked = PokemonScanner.getTracked();
		if (tracked.isEmpty()) return;

		int x = 8;
		int y = 8;
		// The list shows at most six rows. With 9 tracked it shows 6 rows and then "+3 more".
		int max = Math.min(6, tracked.size());
		context.method_25303(client.field_1772, "RC GameShark Targets", x, y, 0xFF55FFFF);
		y += 11;
		for (int i = 0; i < max; i++) {
			TrackedPokemon target = tracked.get(i);
			context.method_27535(client.field_1772, targetLabel(target), x, y, 0xFFFFFFFF);
			y += 10;
		}
		if (tracked.size() > max) {
			context.method_25303(client.field_1772, "+" + (tracked.size() - max) + " more", x, y, 0xFFAAAAAA);
		}
	}

	private static class_2561 targetLabel(TrackedPokemon target) {
		String details = " Lv." + target.level();
		if (GameSharkConfig.showDistance) details += " " + Math.round(target.distance()) + "m";
		return target.displayName(false)
				.method_10852(class_2561.method_43470(details).method_27694(style -> style.method_36139(0xBFCDDF)));
	}
}

package com.ixvero.rcgameshark.client.render;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackedPokemon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_638;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Projects a label box above each tracked entity. The matrices are captured during the world pass
 * and the labels are drawn later in the HUD pass.
 */
final class TargetDetailRenderer {
	private static final Matrix4f VIEW_PROJECTION = new Matrix4f();
	private static class_638 world;
	private static class_243 camera;
	private static float tickDelta;

	private TargetDetailRenderer() {}

	static void capture(WorldRenderContext context) {
		// This is reset first so a frame with the feature off leaves nothing for render().
		world = null;
		if (!GameSharkConfig.enabled || !GameSharkConfig.showTargetDetails) return;

		// Projection times position maps a camera-relative point to clip space in one transform.
		VIEW_PROJECTION.set(context.projectionMatrix()).mul(context.positionMatrix());
		camera = context.camera().method_19326();
		tickDelta = context.tickCounter().method_60637(false);
		world = context.world();
	}

	static void render(class_332 context, class_310 client) {
		// The captured state is only used if it came from the world the client currently holds.
		if (!GameSharkConfig.showTargetDetails || world == null || world != client.field_1687 || client.field_1690.field_1842) return;
		// Consume the overlay state so it cannot be drawn twice for one frame.
		world = null;

		int screenWidth = context.method_51421();
		int screenHeight = context.method_51443();
		List<TrackedPokemon> targets = new ArrayList<>(PokemonScanner.getTracked());
		// Closest labels are placed first and win space when boxes collide.
		targets.sort(Comparator.comparingDouble(TrackedPokemon::distance));

		List<Bounds> placed = new ArrayList<>();
		Vector4f clip = new Vector4f();
		for (TrackedPokemon target : targets) {
			if (target.entity().method_31481()) continue;

			// The anchor is 0.35 above the top of the entity, at the interpolated position for
			// this frame.
			class_243 pos = target.entity().method_30950(tickDelta)
					.method_1031(0.0D, target.entity().method_17682() + 0.35D, 0.0D)
					.method_1020(camera);
			// Project through the same renderer matrices used by world rendering.
			VIEW_PROJECTION.transform(clip.set((float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350, 1.0F));
			// Points behind the camera (w <= 0) or outside the -w..w clip range on any axis get no
			// label.
			if (clip.w <= 0.0F || Math.abs(clip.x) > clip.w || Math.abs(clip.y) > clip.w || Math.abs(clip.z) > clip.w) continue;

			// Clip coordinates are converted to pixels, with y flipped because screen y grows
			// downward. For example, x/w = 0 gives screenWidth / 2.
			int x = Math.round((clip.x / clip.w + 1.0F) * screenWidth / 2.0F);
			int bottom = Math.round((1.0F - clip.y / clip.w) * screenHeight / 2.0F) - 4;
			int color = target.nameColor();
			class_5250 heading = target.displayName(true);
			heading.method_10852(class_2561.method_43470("  Lv. " + target.level())
					.method_27694(style -> style.method_10982(false).method_36139(0xBFCDDF)));
			String distance = Math.round(target.distance()) + " m";
			int width = client.field_1772.method_27525(heading);
			if (GameSharkConfig.showDistance) {
				width = Math.max(width, client.field_1772.method_1727(distance));
			}
			for (class_2561 spec : target.matchingSpecs()) {
				width = Math.max(width, client.field_1772.method_27525(spec));
			}
			int left = x - width / 2 - 5;
			// Height is 14 for the heading, plus 10 for the distance line and 10 per spec. With
			// distance on and two specs the box is 44 pixels tall.
			int top = bottom - (GameSharkConfig.showDistance ? 24 : 14) - target.matchingSpecs().size() * 10;
			Bounds bounds = new Bounds(left, top, left + width + 10, bottom);
			// Labels that cross the left, right or top edge or overlap a placed box are skipped,
			// not moved. The bottom edge is not checked.
			if (bounds.left() < 0 || bounds.right() > screenWidth || bounds.top() < 0
					|| placed.stream().anyMatch(bounds::intersects)) continue;

			placed.add(bounds);
			context.method_25294(bounds.left(), bounds.top(), bounds.right(), bounds.bottom(), 0xD0182333);
			context.method_25294(bounds.left(), bounds.top(), bounds.left() + 2, bounds.bottom(), 0xFF000000 | color);
			context.method_27534(client.field_1772, heading, x, top + 3, 0xFFFFFFFF);
			int lineY = top + 13;
			for (class_2561 spec : target.matchingSpecs()) {
				context.method_27534(client.field_1772, spec, x, lineY, 0xFF91DED9);
				lineY += 10;
			}
			if (GameSharkConfig.showDistance) {
				context.method_25300(client.field_1772, distance, x, lineY, 0xFFD4DEEB);
			}
		}
	}

	private record Bounds(int left, int top, int right, int bottom) {
		private boolean intersects(Bounds other) {
			// Boxes closer than 2 pixels to each other on both axes count as colliding.
			return left < other.right + 2 && right + 2 > other.left
					&& top < other.bottom + 2 && bottom + 2 > other.top;
		}
	}
}

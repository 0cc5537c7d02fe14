package com.ixvero.rcgameshark.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.network.ServerOptOut;
import com.ixvero.rcgameshark.client.tracker.PokemonScanner;
import com.ixvero.rcgameshark.client.tracker.TrackedPokemon;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public class GameSharkWorldRenderer {
	public static void render(WorldRenderContext context) {
		// Capture the target detail overlay state even if the beam features output nothing below.
		TargetDetailRenderer.capture(context);

		class_310 client = class_310.method_1551();
		if (!GameSharkConfig.enabled || client.field_1724 == null) return;
		if (ServerOptOut.isDisabledByServer()) return;
		class_4587 matrices = context.matrixStack();
		if (matrices == null) return;

		class_243 camera = context.camera().method_19326();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Depth testing is off so beams and lines show through terrain. Every return above comes
		// before these state changes, and any later exit must restore depth test and blend as the
		// end of this method does.
		RenderSystem.disableDepthTest();
		RenderSystem.setShader(class_757::method_34540);

		class_289 tessellator = class_289.method_1348();
		for (TrackedPokemon tracked : PokemonScanner.getTracked()) {
			class_243 pos = tracked.position();
			float r, g, b;
			// The colour is picked by priority: legendary, then shiny, then default.
			float a = 0.90F;
			if (tracked.legendary()) {
				r = 1.0F; g = 0.10F; b = 0.10F;
			} else if (tracked.shiny()) {
				r = 1.0F; g = 0.85F; b = 0.15F;
			} else {
				r = 0.10F; g = 0.75F; b = 1.0F;
			}
			// A category colour replaces only r, g and b. Alpha stays at 0.90.
			if (tracked.category() != null) {
				int color = GameSharkConfig.beamColor(tracked.category());
				// The colour is unpacked as 0xRRGGBB. For example, 0xFF8000 gives r=1.0, g about
				// 0.50, b=0.
				r = ((color >> 16) & 0xFF) / 255F;
				g = ((color >> 8) & 0xFF) / 255F;
				b = (color & 0xFF) / 255F;
			}

			if (GameSharkConfig.drawTracerLines) {
				// The start point is already camera-relative, so only the end, at half the
				// entity's height, has the camera subtracted.
				drawLine(tessellator, matrices, getCrosshairStart(context), pos.method_1031(0.0D, tracked.entity().method_17682() * 0.5D, 0.0D).method_1020(camera), r, g, b, a);
			}
			if (GameSharkConfig.drawBeam) {
				// The beam starts 0.05 above the position and ends beamHeight above it.
				class_243 base = pos.method_1031(0.0D, 0.05D, 0.0D).method_1020(camera);
				class_243 top = pos.method_1031(0.0D, GameSharkConfig.beamHeight, 0.0D).method_1020(camera);
				// Width is a half-extent. Legendary beams are 0.5 across and fully opaque, while
				// the others are 0.24 across.
				drawThickBeam(tessellator, matrices, base, top, r, g, b, tracked.legendary() ? 1.0F : 0.90F, tracked.legendary() ? 0.25F : 0.12F);
			}
			if (GameSharkConfig.showTargetHitboxes) {
				// The box is shifted by the negated camera position and grown by 0.15 on every
				// side.
				class_238 box = tracked.entity().method_5829().method_997(camera.method_22882()).method_1014(0.15D);
				drawBox(tessellator, matrices, box, r, g, b, 0.95F);
			}
		}

		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
	}

	private static class_243 getCrosshairStart(WorldRenderContext context) {
		class_243 cameraForward = class_243.method_1030(context.camera().method_19329(), context.camera().method_19330());
		return cameraForward.method_1021(1.0D);
	}

	private static void drawLine(class_289 tessellator, class_4587 matrices, class_243 from, class_243 to, float r, float g, float b, float a) {
		class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);
		Matrix4f matrix = matrices.method_23760().method_23761();
		buffer.method_22918(matrix, (float) from.field_1352, (float) from.field_1351, (float) from.field_1350).method_22915(r, g, b, a);
		buffer.method_22918(matrix, (float) to.field_1352, (float) to.field_1351, (float) to.field_1350).method_22915(r, g, b, a);
		class_286.method_43433(buffer.method_60800());
	}

	private static void drawThickBeam(class_289 tessellator, class_4587 matrices, class_243 from, class_243 to, float r, float g, float b, float a, float width) {
		class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
		Matrix4f m = matrices.method_23760().method_23761();
		// The beam has a square cross-section centred on from's x and z, and only the y value of
		// to is used.
		double x1 = from.field_1352 - width, x2 = from.field_1352 + width;
		double z1 = from.field_1350 - width, z2 = from.field_1350 + width;
		double y1 = from.field_1351, y2 = to.field_1351;

		// Four vertical quads form the sides of the beam.
		quad(buffer, m, x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1, r, g, b, a);
		quad(buffer, m, x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2, r, g, b, a);
		quad(buffer, m, x2, y1, z2, x2, y2, z2, x1, y2, z2, x1, y1, z2, r, g, b, a);
		quad(buffer, m, x1, y1, z2, x1, y2, z2, x1, y2, z1, x1, y1, z1, r, g, b, a);
		class_286.method_43433(buffer.method_60800());
	}

	private static void quad(class_287 buffer, Matrix4f m, double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3, double x4, double y4, double z4, float r, float g, float b, float a) {
		buffer.method_22918(m, (float) x1, (float) y1, (float) z1).method_22915(r, g, b, a);
		buffer.method_22918(m, (float) x2, (float) y2, (float) z2).method_22915(r, g, b, a);
		buffer.method_22918(m, (float) x3, (float) y3, (float) z3).method_22915(r, g, b, a);
		buffer.method_22918(m, (float) x4, (float) y4, (float) z4).method_22915(r, g, b, a);
	}

	private static void drawBox(class_289 tessellator, class_4587 matrices, class_238 box, float r, float g, float b, float a) {
		class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);
		Matrix4f m = matrices.method_23760().method_23761();
		// The first four calls trace edges at field_1322, the next four at field_1325, and the
		// last four join the two. That is twelve vertex pairs in all.
		line(buffer, m, box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1322, box.field_1324, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1322, box.field_1324, box.field_1323, box.field_1322, box.field_1324, r, g, b, a);
		line(buffer, m, box.field_1323, box.field_1322, box.field_1324, box.field_1323, box.field_1322, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1323, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1325, box.field_1321, box.field_1320, box.field_1325, box.field_1324, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1325, box.field_1324, box.field_1323, box.field_1325, box.field_1324, r, g, b, a);
		line(buffer, m, box.field_1323, box.field_1325, box.field_1324, box.field_1323, box.field_1325, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1323, box.field_1322, box.field_1321, box.field_1323, box.field_1325, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1321, r, g, b, a);
		line(buffer, m, box.field_1320, box.field_1322, box.field_1324, box.field_1320, box.field_1325, box.field_1324, r, g, b, a);
		line(buffer, m, box.field_1323, box.field_1322, box.field_1324, box.field_1323, box.field_1325, box.field_1324, r, g, b, a);
		class_286.method_43433(buffer.method_60800());
	}

	private static void line(class_287 buffer, Matrix4f m, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b, float a) {
		buffer.method_22918(m, (float) x1, (float) y1, (float) z1).method_22915(r, g, b, a);
		buffer.method_22918(m, (float) x2, (float) y2, (float) z2).method_22915(r, g, b, a);
	}
}

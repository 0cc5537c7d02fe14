package com.ixvero.rcgameshark;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;

class DisplayTest extends ModTest {
    static List<class_332.Drawn> hud() {
        return CLIENT.render().hud().texts;
    }

    @Test
    void hudListsSixTargetsThenTheRestAndTheCompassPointsAtTheClosest() {
        GameSharkConfig.speciesList.add("pikachu");
        for (int i = 1; i <= 8; i++) spawn("pikachu 0 64 " + -3 * i + " level=" + i);
        run("tick 60");
        List<class_332.Drawn> texts = hud();
        assertEquals(List.of("▲", "Pikachu Lv.1 3m", "RC GameShark Targets", "Pikachu Lv.1 3m", "Pikachu Lv.2 6m", "Pikachu Lv.3 9m",
                "Pikachu Lv.4 12m", "Pikachu Lv.5 15m", "Pikachu Lv.6 18m", "+2 more"), texts.stream().map(class_332.Drawn::text).toList());
        // The closest target is straight behind the player, so the arrow is turned half a circle about (480, 38).
        assertEquals(List.of(483, 44), List.of(texts.getFirst().x(), texts.getFirst().y()));
    }

    @Test
    void labelsStandAboveTargetsInViewWithoutOverlapping() {
        GameSharkConfig.speciesList.add("pikachu");
        spawn("pikachu 0 64 10 level=5");
        spawn("pikachu 0.2 64 12 level=6");
        spawn("pikachu 0 64 -10 level=7");
        spawn("pikachu 30 64 1 level=8");
        run("tick 60");
        List<class_332.Drawn> headings = hud().stream().filter(text -> text.text().contains("  Lv. ")).toList();
        assertEquals(List.of("Pikachu  Lv. 5"), headings.stream().map(class_332.Drawn::text).toList());
        assertEquals(480, headings.getFirst().x() + CLIENT.field_1772.method_1727("Pikachu  Lv. 5") / 2);

        GameSharkConfig.showTargetDetails = false;
        assertEquals(List.of(), hud().stream().filter(text -> text.text().contains("  Lv. ")).toList());
    }

    @Test
    void worldPassDrawsTracerBeamAndBoxInTheCategoryColour() {
        GameSharkConfig.categories.add(TrackingCategory.LEGENDS);
        GameSharkConfig.beamColors.put(TrackingCategory.LEGENDS, 0x00FF80);
        spawn("mewtwo 0 64 10 labels=legendary");
        run("tick 60");
        List<class_9801> draws = CLIENT.render().world();
        assertEquals(List.of(2, 16, 24), draws.stream().map(draw -> draw.vertices().size()).toList());
        float[] alphas = {0.90F, 1.0F, 0.95F};
        for (int i = 0; i < 3; i++) {
            for (float[] vertex : draws.get(i).vertices()) {
                assertArrayEquals(new float[] {0, 1, 128 / 255F, alphas[i]}, new float[] {vertex[3], vertex[4], vertex[5], vertex[6]}, 1e-6F);
            }
        }
        // The beam rises beamHeight above the target, camera-relative (eyes at 65.62).
        assertEquals(64 + 24 - 65.62, draws.get(1).vertices().stream().mapToDouble(v -> v[1]).max().getAsDouble(), 1e-4);

        GameSharkConfig.drawBeam = false;
        GameSharkConfig.showTargetHitboxes = false;
        assertEquals(1, CLIENT.render().world().size());
    }

    @Test
    void withoutACategoryLegendariesAreRedShiniesGoldOthersBlue() {
        GameSharkConfig.speciesList.addAll(List.of("mewtwo", "eevee", "ralts"));
        spawn("mewtwo 1 64 1 labels=legendary shiny");
        spawn("eevee 2 64 2 shiny");
        spawn("ralts 3 64 3");
        run("tick 60");
        assertEquals(List.of(List.of(1.0F, 0.10F, 0.10F), List.of(1.0F, 0.85F, 0.15F), List.of(0.10F, 0.75F, 1.0F)),
                CLIENT.render().world().stream().filter(draw -> draw.vertices().size() == 2)
                        .map(draw -> List.of(draw.vertices().getFirst()[3], draw.vertices().getFirst()[4], draw.vertices().getFirst()[5])).toList());
    }
}

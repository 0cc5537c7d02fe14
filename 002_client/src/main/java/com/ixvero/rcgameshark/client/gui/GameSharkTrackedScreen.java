package com.ixvero.rcgameshark.client.gui;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Lists the selected species in stored order, 12 per page. Each row removes its own entry.
 */
public class GameSharkTrackedScreen extends class_437 {
    private static final int PER_PAGE = 12;

    private final class_437 parent;
    private int page = 0;

    public GameSharkTrackedScreen(class_437 parent) {
        super(class_2561.method_43470("Selected Pokemon"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = 44;

        // Same paging rule as the species screen. With 13 entries on page 1, removing one leaves
        // 12, so maxPage becomes 0 and page is pulled back to 0.
        int maxPage = Math.max(0, (GameSharkConfig.speciesList.size() - 1) / PER_PAGE);
        if (page > maxPage) {
            page = maxPage;
        }
        if (page < 0) {
            page = 0;
        }

        int start = page * PER_PAGE;
        int end = Math.min(start + PER_PAGE, GameSharkConfig.speciesList.size());
        for (int i = start; i < end; i++) {
            String species = GameSharkConfig.speciesList.get(i);
            // Removal is by the position captured when the button was built, not by name. The
            // bounds check covers a list that shrank since then, and the rebuild after each
            // removal realigns positions.
            int index = i;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Remove " + species), button -> {
                if (index >= 0 && index < GameSharkConfig.speciesList.size()) {
                    GameSharkConfig.speciesList.remove(index);
                    GameSharkConfig.save();
                    this.method_37067();
                    this.method_25426();
                }
            }).method_46434(centerX - 205, y, 410, 20).method_46431());

            y += 22;
        }

        int bottomY = this.field_22790 - 56;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), button -> {
            page--;
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX - 205, bottomY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Page " + (page + 1) + "/" + (maxPage + 1)), button -> {
        }).method_46434(centerX - 95, bottomY, 190, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), button -> {
            page++;
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX + 105, bottomY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> {
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX - 100, bottomY + 24, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, centerX, 16, 0xFFFFFFFF);
        context.method_25300(this.field_22793,
                GameSharkConfig.speciesList.isEmpty() ? "No Pokemon selected" : "Selected: " + GameSharkConfig.speciesList.size(),
                centerX,
                30,
                0xFFAAAAAA);
    }
}

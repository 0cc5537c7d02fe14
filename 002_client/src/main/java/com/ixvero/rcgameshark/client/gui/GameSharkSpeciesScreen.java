package com.ixvero.rcgameshark.client.gui;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Paged, searchable picker over all species. Names are lower-cased here, and that lower-cased form
 * is what gets added to and compared with GameSharkConfig.speciesList.
 */
public class GameSharkSpeciesScreen extends class_437 {
    private static final int PER_PAGE = 10;

    private final class_437 parent;
    private class_342 searchBox;
    private int page = 0;
    private String searchText = "";

    public GameSharkSpeciesScreen(class_437 parent) {
        super(class_2561.method_43470("Manage Species List"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = 38;

        this.searchBox = new class_342(this.field_22793, centerX - 205, y, 300, 20, class_2561.method_43470("Search Pokemon"));
        this.searchBox.method_1852(searchText);
        this.searchBox.method_47404(class_2561.method_43470("Search Pokemon..."));
        this.method_37063(searchBox);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Search"), button -> {
            // The query is normalised the same way as the names, so matching is a case-insensitive
            // substring test. Any new search starts again at the first page.
            searchText = searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
            page = 0;
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX + 105, y, 100, 20).method_46431());

        y += 30;

        List<String> speciesList = getFilteredSpecies();
        // Pages are zero-based. An empty list gives (0-1)/10 = 0 through integer division, so
        // there is always one page. With 25 names, 24/10 = 2, shown as 1/3.
        int maxPage = Math.max(0, (speciesList.size() - 1) / PER_PAGE);
        // Prev and Next move page without bounds checks. Every rebuild pulls it back into range
        // here.
        if (page > maxPage) {
            page = maxPage;
        }
        if (page < 0) {
            page = 0;
        }

        int start = page * PER_PAGE;
        int end = Math.min(start + PER_PAGE, speciesList.size());
        for (int i = start; i < end; i++) {
            String species = speciesList.get(i);
            boolean selected = GameSharkConfig.speciesList.contains(species);

            int row = i - start;
            int rowY = y + (row * 22);

            this.method_37063(class_4185.method_46430(class_2561.method_43470(selected ? "Remove " + species : "Add " + species), button -> {
                // Membership is checked again at click time rather than reusing selected, since
                // the list may have changed after this button was built.
                if (GameSharkConfig.speciesList.contains(species)) {
                    GameSharkConfig.speciesList.remove(species);
                } else {
                    GameSharkConfig.speciesList.add(species);
                }
                GameSharkConfig.save();
                this.method_37067();
                this.method_25426();
            }).method_46434(centerX - 205, rowY, 410, 20).method_46431());
        }

        int bottomY = this.field_22790 - 70;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), button -> {
            // Paging re-reads the search box, so text typed without pressing Search still applies.
            // The page is not reset, so it may be clamped on rebuild.
            searchText = searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
            page--;
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX - 205, bottomY, 100, 20).method_46431());

        // This button has no action; it only displays the page number.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Page " + (page + 1) + "/" + (maxPage + 1)), button -> {
        }).method_46434(centerX - 95, bottomY, 190, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), button -> {
            searchText = searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
            page++;
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX + 105, bottomY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear Selected"), button -> {
            GameSharkConfig.speciesList.clear();
            GameSharkConfig.save();
            this.method_37067();
            this.method_25426();
        }).method_46434(centerX - 205, bottomY + 24, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> {
            // Back does not save, because every add, remove and clear has already saved.
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX + 5, bottomY + 24, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("View Selected Pokemon"), button -> {
            class_310.method_1551().method_1507(new GameSharkTrackedScreen(this));
        }).method_46434(centerX - 205, bottomY + 48, 410, 20).method_46431());
    }

    private List<String> getFilteredSpecies() {
        String query = searchText == null ? "" : searchText.toLowerCase(Locale.ROOT);
        // distinct collapses species whose lower-cased names match into a single row. sorted gives
        // a stable order for paging.
        return PokemonSpecies.INSTANCE.getSpecies().stream()
                .map(species -> species.getName().toLowerCase(Locale.ROOT))
                .filter(name -> query.isEmpty() || name.contains(query))
                .distinct()
                .sorted()
                .toList();
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, centerX, 14, 0xFFFFFFFF);
        context.method_25300(this.field_22793,
                GameSharkConfig.speciesList.isEmpty() ? "Click Pokemon to add them to tracking" : "Selected: " + GameSharkConfig.speciesList.size(),
                centerX,
                26,
                0xFFAAAAAA);
    }
}

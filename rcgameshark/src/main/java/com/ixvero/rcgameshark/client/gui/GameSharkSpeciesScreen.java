/*
 * Shows every species from PokemonSpecies in a paged grid of tiles that can be filtered by search
 * text and generation. Clicking a tile toggles it in GameSharkConfig.speciesList, and the config
 * is saved after every change. Screen state lives in searchText, page, generation and
 * generationOpen. Each handler updates that state and then rebuilds the widgets, calling
 * method_37067 then method_25426, or method_41843 for the generation controls, so the layout is
 * recomputed from the fields. Generations come from a bundled text resource read once into
 * GENERATIONS. With selectedOnly set, only tracked species are listed, and the generation filter
 * and the link to that view are left out.
 */
package com.ixvero.rcgameshark.client.gui;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Species;
import com.ixvero.rcgameshark.client.config.GameSharkConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class GameSharkSpeciesScreen extends class_437
{
    private static final int TILE_WIDTH = 70;
    private static final int TILE_HEIGHT = 40;
    private static final int GAP = 4;
    /**
     * Filter value for species absent from the generation table. 0 means all, and 1–9 are labelled
     * "Gen n".
     */
    private static final int CUSTOM_GENERATION = 10;
    private static final Map<String, Integer> GENERATIONS = loadGenerations();

    private final class_437 parent;
    private final boolean selectedOnly;
    private class_342 searchBox;
    private int page = 0;
    /**
     * Trimmed, lowercased query. It is kept apart from the box because the box is recreated on
     * every rebuild and refilled from this field.
     */
    private String searchText = "";
    private int generation;
    private boolean generationOpen;

    public GameSharkSpeciesScreen(class_437 parent)
    {
        this(parent, false);
    }

    protected GameSharkSpeciesScreen(class_437 parent, boolean selectedOnly)
    {
        super(class_2561.method_43470(selectedOnly ? "Selected Pokemon" : "Manage Species List"));
        this.parent = parent;
        this.selectedOnly = selectedOnly;
    }

    @Override
    protected void method_25426()
    {
        int centerX = this.field_22789 / 2;
        int y = 38;
        // Fits as many 70-wide tiles with 4 px gaps as the width minus 16 allows, clamped to 1..8.
        // Example: width 427 gives (415)/74 = 5 columns and gridWidth 366.
        int columns = Math.max(1, Math.min(8, (this.field_22789 - 16 + GAP) / (TILE_WIDTH + GAP)));
        int gridWidth = columns * (TILE_WIDTH + GAP) - GAP;
        int left = centerX - gridWidth / 2;
        // At least 184 or the grid width, but never wider than width-16. The search field gets
        // what is left after the 52+4 Search button and the 64-wide filter. Example: 366-56-64 =
        // 246.
        int controlWidth = Math.min(this.field_22789 - 16, Math.max(gridWidth, 184));
        int controlLeft = centerX - controlWidth / 2;
        int filterWidth = selectedOnly ? 0 : 64;
        int searchWidth = controlWidth - 56 - filterWidth;
        // Text field drawn inside a custom frame; its hit box covers the whole frame
        this.searchBox = new class_342(this.field_22793, controlLeft + 5, y + 6,
            searchWidth - 10, 9,
            class_2561.method_43470("Search Pokemon"))
        {
            @Override
            public void method_48579(class_332 context, int mouseX, int mouseY, float delta)
            {
                // Offsets of -5 and -6 put the frame back at controlLeft, y, so it lines up with
                // the buttons in the same row.
                drawControl(context, this.method_46426() - 5, this.method_46427() - 6, searchWidth,
                    this.method_49606() || this.method_25370(), false);
                super.method_48579(context, mouseX, mouseY, delta);
            }

            @Override
            public boolean method_25405(double mouseX, double mouseY)
            {
                // The text sits at y+6, so -6..+14 spans y to y+20, the full height of the frame.
                return mouseX >= this.method_46426() - 5 && mouseX < this.method_46426() + this.method_25368() + 5
                    && mouseY >= this.method_46427() - 6 && mouseY < this.method_46427() + 14;
            }

            @Override
            protected boolean method_25361(double mouseX, double mouseY)
            {
                return this.field_22763 && this.field_22764 && this.method_25405(mouseX, mouseY);
            }
        };
        this.searchBox.method_1858(false);
        // Restores the query, because every rebuild creates a new box.
        this.searchBox.method_1852(this.searchText);
        this.searchBox.method_47404(class_2561.method_43470("Search Pokemon..."));
        this.method_37063(this.searchBox);
        this.method_37063(new PickerButton(controlLeft + searchWidth + GAP, y, 52, "Search", true, b ->
        {
            // Every handler copies the box text into searchText before rebuilding; otherwise
            // unsubmitted typing would be lost when the box is recreated.
            this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
            this.generationOpen = false;
            this.page = 0;
            this.method_37067();
            this.method_25426();
        }));
        if (!selectedOnly)
        {
            // Offset by GAP and narrowed by GAP, so the filter ends flush at
            // controlLeft+controlWidth with a 4 px gap after the Search button.
            int filterX = controlLeft + controlWidth - filterWidth + GAP;
            this.method_37063(new PickerButton(filterX, y, filterWidth - GAP,
                generationLabel(this.generation) + (this.generationOpen ? " ▴" : " ▾"), false, b ->
            {
                this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                this.generationOpen = !this.generationOpen;
                this.method_41843();
            }));
            // The open generation menu replaces the grid and footer
            if (this.generationOpen)
            {
                this.addGenerationOptions(controlLeft, y + 24, controlWidth);
                // Skipping the rest leaves no tiles and no Back button while the menu is open;
                // method_25419 still returns to the parent.
                return;
            }
        }
        y += 30;

        List<Species> speciesList = this.getFilteredSpecies();
        // Counts the rows that fit between the grid top and the footer at height-70, with at least
        // one row. Example: height 300 and y 68 give 166/44 = 3 rows, so 15 per page with 5
        // columns.
        int perPage = columns * Math.max(1, (this.field_22790 - 70 - y + GAP) / (TILE_HEIGHT + GAP));
        // Zero-based. An empty list gives -1/perPage, which is 0 in int division, so the label
        // reads "1 / 1".
        int maxPage = Math.max(0, (speciesList.size() - 1) / perPage);

        // Clamps the page after the list shrinks, for example after a new search or after
        // untracking in the selected-only view.
        if (this.page > maxPage) this.page = maxPage;
        if (this.page < 0) this.page = 0;

        int start = this.page * perPage;
        int end = Math.min(start + perPage, speciesList.size());

        for (int i = start; i < end; i++)
        {
            // Example: slot 7 with 5 columns lands in column 2, row 1.
            int slot = i - start;
            int x = left + (slot % columns) * (TILE_WIDTH + GAP);
            int tileY = y + (slot / columns) * (TILE_HEIGHT + GAP);
            Species species = speciesList.get(i);

            this.method_37063(new SpeciesTile(x, tileY, species));
        }

        int bottomY = this.field_22790 - 70;
        int footerWidth = Math.min(410, this.field_22789 - 16);
        int footerLeft = centerX - footerWidth / 2;
        // Example: footerWidth 410 gives navWidth 102, Prev and Next 98 wide, the page label 206
        // wide in between, and halfWidth 203.
        int navWidth = footerWidth / 4;
        int halfWidth = (footerWidth - GAP) / 2;
        PickerButton previous = this.method_37063(new PickerButton(footerLeft, bottomY, navWidth - GAP,
            "‹ Prev", false, b ->
            {
                this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                this.page--;
                this.method_37067();
                this.method_25426();
            }));
        // Prev is disabled on the first page and Next on the last, so paging stays in 0..maxPage.
        previous.field_22763 = this.page > 0;
        class_2561 pageLabel = class_2561.method_43470((this.page + 1) + " / " + (maxPage + 1));
        int pageX = footerLeft + navWidth;
        int pageWidth = footerWidth - 2 * navWidth;
        // The label and positions are captured at build time, so the page text changes only on
        // rebuild.
        this.method_37060((context, mouseX, mouseY, delta) ->
        {
            context.method_25294(pageX, bottomY, pageX + pageWidth, bottomY + 20, 0xFF152331);
            context.method_25294(pageX, bottomY + 19, pageX + pageWidth, bottomY + 20, 0xFF33465B);
            context.method_27534(this.field_22793, pageLabel,
                pageX + pageWidth / 2, bottomY + 6, 0xFFBBD0DF);
        });
        PickerButton next = this.method_37063(new PickerButton(footerLeft + footerWidth - navWidth + GAP,
            bottomY, navWidth - GAP, "Next ›", false, b ->
            {
                this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                this.page++;
                this.method_37067();
                this.method_25426();
            }));
        next.field_22763 = this.page < maxPage;

        this.method_37063(new PickerButton(footerLeft, bottomY + 24, halfWidth,
            "Clear Selected", false, b ->
            {
                this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                // Empties the whole tracking list, not just the species shown, and saves at once.
                GameSharkConfig.speciesList.clear();
                GameSharkConfig.save();
                this.method_37067();
                this.method_25426();
            }));
        this.method_37063(new PickerButton(footerLeft + halfWidth + GAP, bottomY + 24, halfWidth,
            "Back", false, b -> class_310.method_1551().method_1507(this.parent)));
        if (!selectedOnly)
        {
            this.method_37063(new PickerButton(footerLeft, bottomY + 48, footerWidth,
                "View Selected Pokemon", true, b ->
                {
                    // Passes this screen as the parent, so Back in the selected view returns here.
                    class_310.method_1551().method_1507(new GameSharkTrackedScreen(this));
                }));
        }
    }

    private void addGenerationOptions(int x, int y, int width)
    {
        int columns = 3;
        // Eleven options (0–10) in three columns with 22 px rows make four rows. Example: option 7
        // sits in column 1, row 2. The current generation is drawn as primary.
        int cell = (width - 8) / columns;
        for (int i = 0; i <= CUSTOM_GENERATION; i++)
        {
            final int option = i;
            this.method_37063(new PickerButton(x + i % columns * (cell + GAP), y + i / columns * 22,
                cell, generationLabel(i), this.generation == i, b ->
                {
                    this.searchText = this.searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                    this.generation = option;
                    this.generationOpen = false;
                    this.page = 0;
                    this.method_41843();
                }));
        }
    }

    private static String generationLabel(int generation)
    {
        if (generation == 0) return "All";
        if (generation == CUSTOM_GENERATION) return "Custom";
        return "Gen " + generation;
    }

    // Each line: a generation number followed by space-separated species ids
    private static Map<String, Integer> loadGenerations()
    {
        Map<String, Integer> generations = new HashMap<>();
        InputStream resource =
            GameSharkSpeciesScreen.class.getResourceAsStream("/assets/rcgameshark/species-generations.txt");
        if (resource == null) return Map.of();
        try (BufferedReader reader =
            new BufferedReader(new InputStreamReader(resource, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] values = line.split(" ");
                int generation = Integer.parseInt(values[0]);
                for (int i = 1; i < values.length; i++)
                {
                    generations.put("cobblemon:" + values[i], generation);
                }
            }
        }
        catch (IOException exception)
        {
            throw new UncheckedIOException(exception);
        }
        return Map.copyOf(generations);
    }

    /**
     * A 20-tall frame with a 1 px border. The border uses the highlight colour first, then
     * primary, then plain, and the fill depends on both flags.
     */
    private static void drawControl(class_332 context, int x, int y, int width,
        boolean highlight, boolean primary)
    {
        context.method_25294(x, y, x + width, y + 20, highlight ? 0xFF80DFDB : primary ? 0xFF53C8C3 : 0xFF47546A);
        context.method_25294(x + 1, y + 1, x + width - 1, y + 19,
            primary ? highlight ? 0xFF28645F : 0xFF204A49 : highlight ? 0xFF2C4051 : 0xFF192635);
    }

    private final class PickerButton extends class_4185
    {
        private final boolean primary;

        private PickerButton(int x, int y, int width, String label, boolean primary, class_4185.class_4241 action)
        {
            super(x, y, width, 20, class_2561.method_43470(label), action, field_40754);
            this.primary = primary;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta)
        {
            // Highlighting requires the button to be active, so disabled Prev or Next never light
            // up.
            drawControl(context, this.method_46426(), this.method_46427(), this.method_25368(),
                this.field_22763 && (this.method_49606() || this.method_25370()), this.primary);
            context.method_27534(field_22793, this.method_25369(),
                this.method_46426() + this.method_25368() / 2, this.method_46427() + 6,
                this.field_22763 ? 0xFFF1F5FA : 0xFF657587);
        }
    }

    /**
     * Applies three filters together: generation, tracked-only when selectedOnly is set, and a
     * query matching either the lowercase name or the translated name. Results are sorted by
     * lowercase name. An empty query matches everything, since contains("") is always true.
     */
    private List<Species> getFilteredSpecies()
    {
        // A null query is treated as empty.
        String query = searchText == null ? "" : searchText.toLowerCase(Locale.ROOT);
        // Species missing from the generation table count as custom
        return PokemonSpecies.INSTANCE.getSpecies().stream()
            .filter(s -> generation == 0 || generation == GENERATIONS.getOrDefault(s.getResourceIdentifier().toString(), CUSTOM_GENERATION))
            .filter(s -> !selectedOnly || GameSharkConfig.speciesList.contains(speciesKey(s)))
            .filter(s -> speciesKey(s).contains(query)
                || displayName(s).getString().toLowerCase(Locale.ROOT).contains(query))
            .sorted(Comparator.comparing(GameSharkSpeciesScreen::speciesKey))
            .toList();
    }

    /**
     * Lowercase species name, also used as the entry in speciesList and inside the translation
     * key.
     */
    private static String speciesKey(Species species)
    {
        return species.getName().toLowerCase(Locale.ROOT);
    }

    private static class_2561 displayName(Species species)
    {
        // Translation key cobblemon.species.<key>.name, with the raw species name supplied as the
        // fallback.
        return class_2561.method_48321("cobblemon.species." + speciesKey(species) + ".name", species.getName());
    }

    private final class SpeciesTile extends class_4185
    {
        private final String key;
        private final class_2561 name;
        private final class_1799 preview;

        private SpeciesTile(int x, int y, Species species)
        {
            super(x, y, TILE_WIDTH, TILE_HEIGHT, displayName(species), button ->
            {
                String key = speciesKey(species);
                // remove returns false when the key is absent, so one call either untracks or
                // tracks.
                if (!GameSharkConfig.speciesList.remove(key)) GameSharkConfig.speciesList.add(key);
                GameSharkConfig.save();
                // In the selected-only view a removed species must disappear from the grid
                if (selectedOnly)
                {
                    searchText = searchBox.method_1882().trim().toLowerCase(Locale.ROOT);
                    method_37067();
                    method_25426();
                }
                else
                {
                    ((SpeciesTile) button).updateSelectionLabel();
                }
            }, field_40754);
            this.key = speciesKey(species);
            this.name = displayName(species);
            this.preview = PokemonItem.from(species, new String[0]);
            this.updateSelectionLabel();
        }

        private void updateSelectionLabel()
        {
            // The message and tooltip read "Remove X" or "Track X", while the tile itself draws
            // only the name.
            this.method_25355(class_2561.method_43470((GameSharkConfig.speciesList.contains(this.key) ? "Remove " : "Track ")
                + this.name.getString()));
            this.method_47400(class_7919.method_47407(this.method_25369()));
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta)
        {
            int x = this.method_46426(), y = this.method_46427();
            boolean selected = GameSharkConfig.speciesList.contains(this.key);
            int border = selected ? 0xFF53C8C3 : 0xFF47546A;
            context.method_25294(x, y, x + TILE_WIDTH, y + TILE_HEIGHT, border);
            // Hover or focus thickens the border to 2 px by shrinking the fill.
            int inset = this.method_49606() || this.method_25370() ? 2 : 1;
            context.method_25294(x + inset, y + inset, x + TILE_WIDTH - inset, y + TILE_HEIGHT - inset,
                selected ? 0xFF173638 : 0xFF192231);

            context.method_51427(this.preview, x + 27, y + 8);

            if (selected)
            {
                context.method_25303(field_22793, "✓", x + TILE_WIDTH - 11, y + 4, border);
            }
            String label = this.name.getString();
            // Names wider than 62 px are cut to fit 62 px minus the width of "…", and the ellipsis
            // is appended.
            if (field_22793.method_1727(label) > TILE_WIDTH - 8)
            {
                label = field_22793.method_27523(label, TILE_WIDTH - 8 - field_22793.method_1727("…")) + "…";
            }
            context.method_25300(field_22793, label, x + TILE_WIDTH / 2,
                y + 28, 0xFFF1F5FA);
        }
    }

    @Override
    public void method_25419()
    {
        // Closing always returns to the parent.
        class_310.method_1551().method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta)
    {
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;

        context.method_27534(this.field_22793, this.field_22785, centerX, 14, 0xFFFFFFFF);
        // The count covers every tracked species, not only those on the current page or filter.
        context.method_25300(this.field_22793,
            GameSharkConfig.speciesList.isEmpty()
                ? (this.selectedOnly ? "No Pokemon selected" : "Click Pokemon to add them to tracking")
                : "Selected: " + GameSharkConfig.speciesList.size(),
            centerX, 26, 0xFFAAAAAA);
    }
}

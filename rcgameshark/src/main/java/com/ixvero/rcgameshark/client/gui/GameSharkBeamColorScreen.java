/*
 * Edits the beam colour of one tracking category. Three channel sliders, a hex text field and ten
 * preset swatches all feed one packed 0xRRGGBB int, color. Sliders, presets and Default call
 * setColor, which rewrites the hex field. Slider positions are realigned only in that field's
 * change listener, not in setColor. Save writes color into GameSharkConfig.beamColors, persists
 * the config and returns to the parent screen. Cancel and closing return without writing the
 * config. Layout values computed in method_25426 are kept in fields so the background drawing can
 * reuse them.
 */
package com.ixvero.rcgameshark.client.gui;

import com.ixvero.rcgameshark.client.config.GameSharkConfig;
import com.ixvero.rcgameshark.client.tracker.TrackingCategory;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

final class GameSharkBeamColorScreen extends class_437 {
    /**
     * Ten 24-bit presets with no alpha byte, laid out five per row: indices 0–4 form the first row
     * and 5–9 the second.
     */
    private static final int[] PRESETS = {
        0xFF3434, 0xFF9A3C, 0xFFD926, 0x72EF78,
        0x53C8C3, 0x55AFFF, 0xDA79FF, 0xFF6487,
        0xFFFFFF, 0x111111
    };

    private final class_437 parent;
    private final TrackingCategory category;
    private final ChannelSlider[] sliders = new ChannelSlider[3];
    /**
     * Working colour with the alpha byte cleared; drawing code ORs in 0xFF000000 wherever an
     * opaque value is needed.
     */
    private int color;
    private int left;
    private int top;
    private int panelWidth;
    private int previewX;
    private int previewWidth;
    private class_342 hexField;
    private class_4185 save;

    GameSharkBeamColorScreen(class_437 parent, TrackingCategory category) {
        super(class_2561.method_43470(category.label + " Beam Color"));
        this.parent = parent;
        this.category = category;
        // Masking drops any alpha byte from the stored value, so hex() never needs more than six
        // digits.
        color = GameSharkConfig.beamColor(category) & 0x00FFFFFF;
    }

    @Override
    protected void method_25426() {
        // The panel is at most 304 wide with at least 12 px of margin on each side. top centres a
        // 132-tall block but never goes above 4. Example: a width of 400 gives panelWidth 304 and
        // left 48.
        panelWidth = Math.min(304, field_22789 - 24);
        left = (field_22789 - panelWidth) / 2;
        top = Math.max(4, (field_22790 - 132) / 2);
        // Sliders take the left column and the preview, hex field and swatches take the right,
        // with a 12 px gutter. Example: panelWidth 304 gives channelWidth 146, previewX left+158,
        // previewWidth 146 and slot 29.
        int channelWidth = (panelWidth - 12) / 2;
        previewX = left + channelWidth + 12;
        previewWidth = panelWidth - channelWidth - 12;
        int slot = previewWidth / 5;
        // Preset swatches, five per row
        for (int i = 0; i < PRESETS.length; i++) {
            // Copied into a local because i changes, while the lambda and the anonymous button
            // must each capture their own preset.
            int preset = PRESETS[i];
            // i % 5 picks the column and i / 5 the row, 16 px apart, and a width of slot-2 leaves
            // a 2 px gap. Example: i=7 lands at previewX+58, top+84.
            method_37063(new class_4185(previewX + i % 5 * slot, top + 68 + i / 5 * 16, slot - 2, 14, class_2561.method_43470(hex(preset)), button -> setColor(preset), narration -> narration.get()) {
                @Override
                protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                    drawSwatch(context, this, preset);
                }
            });
        }
        hexField = new class_342(field_22793, previewX, top + 46, previewWidth, 18, class_2561.method_43470("Hex RGB"));
        // Seven characters fit a '#' plus six hex digits.
        hexField.method_1880(7);
        hexField.method_1852(hex(color));
        method_37063(hexField);
        // Shifts 16, 8 and 0 select the red, green and blue bytes. Each constructor reads color,
        // so color must already be loaded.
        sliders[0] = method_37063(new ChannelSlider(top + 33, channelWidth, "Red", 16));
        sliders[1] = method_37063(new ChannelSlider(top + 56, channelWidth, "Green", 8));
        sliders[2] = method_37063(new ChannelSlider(top + 79, channelWidth, "Blue", 0));
        // Three equal cells with 4 px gaps, Cancel on the left, Default in the middle and Save on
        // the right. Example: panelWidth 304 gives cell 98.
        int cell = (panelWidth - 8) / 3;
        save = method_37063(new ColorAction(left + 2 * (cell + 4), top + 107, cell, "Save", true, button -> {
            GameSharkConfig.beamColors.put(category, color);
            GameSharkConfig.save();
            method_25419();
        }));
        // Goes through setColor so the hex text, and through the listener the sliders, follow the
        // default.
        method_37063(new ColorAction(left + cell + 4, top + 107, cell, "Default", false, button -> setColor(category.defaultColor)));
        method_37063(new ColorAction(left, top + 107, cell, "Cancel", false, button -> method_25419()));
        // Saving is only allowed while the field holds a valid six-digit hex value
        hexField.method_1863(value -> {
            // A leading '#' is optional. Any other text, such as "#12AB", disables Save and leaves
            // color and the sliders unchanged. "12ab3f" enables Save and sets color to 0x12AB3F.
            String digits = value.startsWith("#") ? value.substring(1) : value;
            save.field_22763 = digits.matches("[0-9a-fA-F]{6}");
            if (save.field_22763) {
                // At most six hex digits, so the result fits in 0..0xFFFFFF.
                color = Integer.parseInt(digits, 16);
                for (ChannelSlider slider : sliders) {
                    slider.sync();
                }
            }
        });
    }

    /**
     * Updates both the working colour and the field text; setColor does not move the sliders
     * itself.
     */
    private void setColor(int rgb) {
        color = rgb;
        hexField.method_1852(hex(color));
    }

    private static String hex(int rgb) {
        // Zero-padded, uppercase, with a '#' prefix: 0x11 becomes "#000011". Locale.ROOT keeps the
        // digits ASCII.
        return String.format(Locale.ROOT, "#%06X", rgb);
    }

    /**
     * Draws a 2 px frame, white when hovered or focused and slate otherwise, around an opaque fill
     * of rgb.
     */
    static void drawSwatch(class_332 context, class_4185 button, int rgb) {
        int x = button.method_46426();
        int y = button.method_46427();
        int right = x + button.method_25368();
        int bottom = y + button.method_25364();
        context.method_25294(x, y, right, bottom, !button.method_49606() && !button.method_25370() ? 0xFF647487 : 0xFFFFFFFF);
        context.method_25294(x + 2, y + 2, right - 2, bottom - 2, 0xFF000000 | rgb);
    }

    @Override
    public void method_25419() {
        // With no client reference, closing does nothing.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // The panel spans top-5 to top+133, matching the 132-tall block assumed when computing
        // top, and gets a 2 px accent strip along its top edge.
        context.method_25294(left - 7, top - 5, left + panelWidth + 7, top + 133, 0xEA111A27);
        context.method_25294(left - 7, top - 5, left + panelWidth + 7, top - 3, 0xFF53C8C3);
        context.method_27535(field_22793, field_22785, left, top + 4, 0xFFF1F5FA);
        context.method_25303(field_22793, "RGB Channels", left, top + 21, 0xFF80DFDB);
        context.method_25294(previewX, top + 21, previewX + previewWidth, top + 42, 0xFF192635);
        context.method_25294(previewX + 3, top + 24, previewX + 18, top + 39, 0xFF000000 | color);
        context.method_25303(field_22793, "Beam Preview", previewX + 23, top + 27, 0xFFF1F5FA);
    }

    /**
     * Edits one byte of the outer color. The slider fraction field_22753 runs from 0 to 1 and maps
     * to 0–255.
     */
    private final class ChannelSlider extends class_357 {
        private final String channel;
        // Bit offset of this channel within the RGB value
        private final int shift;
        private final int accent;

        private ChannelSlider(int y, int width, String channel, int shift) {
            // Starts at the channel byte divided by 255. Example: for 0xFF9A3C, the green byte 154
            // gives about 0.604.
            super(GameSharkBeamColorScreen.this.left, y, width, 19, class_2561.method_43473(), (color >> shift & 255) / 255.0);
            this.channel = channel;
            this.shift = shift;
            // Any shift other than 16 or 8 gets the blue accent.
            accent = switch (shift) {
                case 16 -> 0xFFFF818B;
                case 8 -> 0xFF79DFA8;
                default -> 0xFF86B8FF;
            };
            // Sets the label before the first draw.
            method_25346();
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x = method_46426();
            int y = method_46427();
            int right = x + method_25368();
            boolean highlighted = method_49606() || method_25370();
            context.method_25294(x, y, right, y + method_25364(), highlighted ? accent : 0xFF33465B);
            context.method_25294(x + 1, y + 1, right - 1, y + method_25364() - 1, 0xFF192635);
            context.method_25303(field_22793, channel, x + 5, y + 2, accent);
            String number = Integer.toString(channelValue());
            context.method_25303(field_22793, number, right - 5 - field_22793.method_1727(number), y + 2, 0xFFF1F5FA);
            int start = x + 4;
            int end = right - 4;
            // The handle x is the fraction times the track length. Example: width 146 gives a 138
            // px track, so 0.5 puts the handle at start+69.
            int handle = start + (int) Math.round(field_22753 * (end - start));
            context.method_25294(start, y + 13, end + 1, y + 16, 0xFF47546A);
            context.method_25294(start, y + 13, handle + 1, y + 16, accent);
            context.method_25294(handle - 2, y + 11, handle + 3, y + 18, highlighted ? 0xFFF1F5FA : accent);
        }

        private void sync() {
            // Assigns the fraction directly without calling method_25344, so resyncing never
            // writes back into color.
            field_22753 = (color >> shift & 255) / 255.0;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(channel + " " + channelValue()));
        }

        @Override
        protected void method_25344() {
            // Clears this channel's byte and ORs in the new value. Example: 0x123456 with green at
            // 255 becomes 0x12FF56.
            setColor(color & ~(255 << shift) | channelValue() << shift);
        }

        private int channelValue() {
            // Rounds rather than truncates: 0.5 maps to 128.
            return (int) Math.round(field_22753 * 255.0);
        }
    }

    /**
     * A 20-tall button drawn by hand. When primary and active it gets teal styling, and when
     * disabled its text turns grey.
     */
    private final class ColorAction extends class_4185 {
        private final boolean primary;

        private ColorAction(int x, int y, int width, String label, boolean primary, class_4185.class_4241 action) {
            super(x, y, width, 20, class_2561.method_43470(label), action, field_40754);
            this.primary = primary;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x = method_46426();
            int y = method_46427();
            int right = x + method_25368();
            // Highlighting requires the button to be active, so a disabled Save never lights up on
            // hover.
            boolean highlight = field_22763 && (method_49606() || method_25370());
            int border = highlight ? 0xFF80DFDB : field_22763 && primary ? 0xFF53C8C3 : 0xFF47546A;
            int fill = field_22763 && primary ? highlight ? 0xFF28645F : 0xFF204A49 : highlight ? 0xFF2C4051 : 0xFF192635;
            context.method_25294(x, y, right, y + 20, border);
            context.method_25294(x + 1, y + 1, right - 1, y + 19, fill);
            context.method_27534(field_22793, method_25369(), x + method_25368() / 2, y + 6, field_22763 ? 0xFFF1F5FA : 0xFF657587);
        }
    }
}

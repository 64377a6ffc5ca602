/*
 * Draws a centred module panel with a toolbar, a scrollable grid of module cards and a scrollbar,
 * and handles clicks, wheel scrolling and keys for it. func_73866_w_ computes the panel rectangle
 * into fields that drawing, clicking and scrolling all read, so it must run before them. The
 * drawing and click methods each rebuild the same grid from panelW, panelH and scrollOffset, and
 * the wheel handler hard-codes 42 for card height plus gap, so a layout change must be made in all
 * three. A click on a card's right edge toggles that module and saves; a click elsewhere on the
 * card opens its settings screen.
 */
package io.github.quaritia.forge;

import java.io.IOException;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

final class KeyClientScreen extends GuiScreen {
    /**
     * Colours are packed ARGB ints with alpha in the top byte, which is the layout blend
     * interpolates.
     */
    private static final int GLASS = 0xE80C1110;
    private static final int PANEL = 0xEF121917;
    private static final int CARD = 0xDF18201D;
    private static final int BORDER = 0xFF2C3A34;
    private static final int TEXT = 0xFFF4F7F2;
    private static final int MUTED = 0xFF91A099;
    private static final int ACCENT = 0xFF91C97A;
    private static final int ACTIVE = 0xE426382A;

    /**
     * scrollOffset is the index of the first module drawn, kept between 0 and the scroll maximum
     * by the wheel handler.
     */
    private int panelX, panelY, panelW, panelH, scrollOffset;

    @Override public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Width is the available space less a 40 px margin, clamped to 300..440; with 400
        // available this gives min(440, max(300, 360)) = 360, which is below 370 and so yields one
        // column.
        panelW = Math.min(440, Math.max(300, field_146294_l - 40));
        // Height is clamped the same way to 210..270.
        panelH = Math.min(270, Math.max(210, field_146295_m - 40));
        panelX = (field_146294_l - panelW) / 2;
        panelY = (field_146295_m - panelH) / 2;
    }
    /**
     * Leaving the screen turns key repeat back off and persists the config.
     */
    @Override public void func_146281_b() { Keyboard.enableRepeatEvents(false); KeyClientForge.get().save(); }
    @Override public boolean func_73868_f() { return false; }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        Gui.func_73734_a(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, BORDER);
        Gui.func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, GLASS);
        Gui.func_73734_a(panelX, panelY, panelX + panelW, panelY + 38, PANEL);
        Gui.func_73734_a(panelX, panelY, panelX + panelW, panelY + 1, ACCENT);
        field_146289_q.func_175065_a("KEYCLIENT", panelX + 13, panelY + 10, TEXT, false);
        field_146289_q.func_175065_a("FORGE 1.8.9", panelX + 13, panelY + 22, MUTED, false);
        field_146289_q.func_175065_a("x", panelX + panelW - 16, panelY + 14, MUTED, false);

        int toolbarY = panelY + 44;
        drawToolbarButton(panelX + 12, toolbarY, 76, "MODULES", true, mouseX, mouseY);
        drawToolbarButton(panelX + 94, toolbarY, 92, "HUD LAYOUT", false, mouseX, mouseY);
        String count = KeyClientModules.ALL.size() + " MODULES";
        field_146289_q.func_175065_a(count, panelX + panelW - 12 - field_146289_q.func_78256_a(count), toolbarY + 7, MUTED, false);

        int gap = 6;
        int columns = panelW < 370 ? 1 : 2;
        int contentX = panelX + 12;
        int contentY = panelY + 74;
        // With panelW 440 and two columns, each card is (440 - 24 - 6) / 2 = 205 px wide.
        int cardW = (panelW - 24 - gap * (columns - 1)) / columns;
        int cardH = 36;
        // Rows are the space below the toolbar divided by card height plus gap; panelH 270 gives
        // 186 / 42 = 4 rows, 210 gives 3, and at least one row is always shown.
        int visibleRows = Math.max(1, (panelH - 84) / (cardH + gap));
        // Caps the loop at the modules remaining past scrollOffset, so the last page may be partly
        // filled.
        int visibleCards = Math.min(KeyClientModules.ALL.size() - scrollOffset, visibleRows * columns);
        for (int i = 0; i < visibleCards; i++) {
            int moduleIndex = i + scrollOffset;
            int column = i % columns;
            int row = i / columns;
            drawCard(KeyClientModules.ALL.get(moduleIndex), contentX + column * (cardW + gap), contentY + row * (cardH + gap), cardW, cardH, mouseX, mouseY);
        }

        // The scrollbar appears only when more modules exist than one page holds.
        int maximum = Math.max(0, KeyClientModules.ALL.size() - visibleRows * columns);
        if (maximum > 0) {
            int trackY = contentY;
            int trackH = visibleRows * (cardH + gap) - gap;
            // Thumb length is the visible share of the track, at least 18 px; 4 rows give a 162 px
            // track, and 8 of 16 modules visible gives 81 px.
            int thumbH = Math.max(18, trackH * visibleRows * columns / KeyClientModules.ALL.size());
            // Thumb position moves linearly from the track top at offset 0 to the bottom at the
            // maximum offset.
            int thumbY = trackY + (trackH - thumbH) * scrollOffset / Math.max(1, maximum);
            Gui.func_73734_a(panelX + panelW - 5, trackY, panelX + panelW - 3, trackY + trackH, 0x552C3A34);
            Gui.func_73734_a(panelX + panelW - 5, thumbY, panelX + panelW - 3, thumbY + thumbH, ACCENT);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawToolbarButton(int x, int y, int w, String label, boolean active, int mouseX, int mouseY) {
        boolean hover = inside(mouseX, mouseY, x, y, w, 22);
        // The active state wins over hover, so the selected button never shows the hover colour.
        Gui.func_73734_a(x, y, x + w, y + 22, active ? ACTIVE : hover ? 0xE6222B27 : CARD);
        Gui.func_73734_a(x, y + 21, x + w, y + 22, active ? ACCENT : BORDER);
        field_146289_q.func_175065_a(label, x + (w - field_146289_q.func_78256_a(label)) / 2, y + 7, active ? TEXT : MUTED, false);
    }

    private void drawCard(KeyClientModules.Definition module, int x, int y, int w, int h, int mouseX, int mouseY) {
        boolean enabled = KeyClientForge.get().config().isEnabled(module.id);
        boolean hover = inside(mouseX, mouseY, x, y, w, h);
        int moduleAccent = KeyClientModules.accent(module.id);
        int enabledCard = blend(CARD, moduleAccent, .17f);
        int hoverCard = blend(CARD, moduleAccent, .07f);
        Gui.func_73734_a(x, y, x + w, y + h, enabled ? enabledCard : hover ? hoverCard : CARD);
        Gui.func_73734_a(x, y, x + 2, y + h, enabled ? moduleAccent : blend(BORDER, moduleAccent, .22f));
        // The top strip widens from 18 px to half the card width when the module is enabled or
        // hovered.
        Gui.func_73734_a(x + 7, y, x + (enabled || hover ? Math.max(18, w / 2) : 18), y + 1, enabled ? moduleAccent : blend(BORDER, moduleAccent, .20f));
        field_146289_q.func_175065_a(module.name, x + 9, y + 7, enabled ? moduleAccent : TEXT, false);
        // Trimming the description to w - 75 leaves room for the category label and the toggle on
        // the right.
        field_146289_q.func_175065_a(trim(module.description, w - 75), x + 9, y + 21, MUTED, false);
        String category = KeyClientModules.category(module.id);
        field_146289_q.func_175065_a(category, x + w - 38 - field_146289_q.func_78256_a(category), y + 7, hover ? moduleAccent : MUTED, false);
        int toggleX = x + w - 30;
        int toggleY = y + 12;
        Gui.func_73734_a(toggleX, toggleY, toggleX + 22, toggleY + 12, enabled ? blend(0xFF35403B, moduleAccent, .72f) : 0xFF35403B);
        // The knob sits at the left when disabled and slides 10 px right when enabled.
        Gui.func_73734_a(enabled ? toggleX + 12 : toggleX + 2, toggleY + 2, enabled ? toggleX + 20 : toggleX + 10, toggleY + 10, 0xFFF1F5F2);
    }

    /**
     * Clamps amount to 0..1 and interpolates each channel, rounding; a channel going from 24 to
     * 145 at .17 gives 24 * .83 + 145 * .17 = 44.57, rounded to 45.
     */
    private static int blend(int from, int to, float amount) {
        amount = Math.max(0, Math.min(1, amount));
        int a = Math.round(((from >>> 24) & 0xFF) * (1 - amount) + ((to >>> 24) & 0xFF) * amount);
        int r = Math.round(((from >>> 16) & 0xFF) * (1 - amount) + ((to >>> 16) & 0xFF) * amount);
        int g = Math.round(((from >>> 8) & 0xFF) * (1 - amount) + ((to >>> 8) & 0xFF) * amount);
        int b = Math.round((from & 0xFF) * (1 - amount) + (to & 0xFF) * amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Text that fits is returned unchanged; otherwise it goes to func_78269_a with 8 px less
     * width, never under 12, and gets "..." appended.
     */
    private String trim(String value, int maxWidth) {
        if (field_146289_q.func_78256_a(value) <= maxWidth) return value;
        return field_146289_q.func_78269_a(value, Math.max(12, maxWidth - 8)) + "...";
    }

    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only button 0 is handled; every other button is ignored.
        if (mouseButton != 0) return;
        // The 30x38 top-right corner around the "x" label passes null to func_147108_a, as Escape
        // and right Shift do.
        if (inside(mouseX, mouseY, panelX + panelW - 30, panelY, 30, 38)) {
            field_146297_k.func_147108_a(null);
            return;
        }
        // Only the HUD LAYOUT button reacts to clicks; this screen is passed along so the editor
        // holds a reference to it.
        if (inside(mouseX, mouseY, panelX + 94, panelY + 44, 92, 22)) {
            field_146297_k.func_147108_a(new KeyClientHudEditorScreen(this));
            return;
        }
        int gap = 6;
        int columns = panelW < 370 ? 1 : 2;
        int contentX = panelX + 12;
        int contentY = panelY + 74;
        int cardW = (panelW - 24 - gap * (columns - 1)) / columns;
        int cardH = 36;
        int visibleRows = Math.max(1, (panelH - 84) / (cardH + gap));
        int visibleCards = Math.min(KeyClientModules.ALL.size() - scrollOffset, visibleRows * columns);
        for (int i = 0; i < visibleCards; i++) {
            int x = contentX + (i % columns) * (cardW + gap);
            int y = contentY + (i / columns) * (cardH + gap);
            if (!inside(mouseX, mouseY, x, y, cardW, cardH)) continue;
            KeyClientModules.Definition module = KeyClientModules.ALL.get(i + scrollOffset);
            // The rightmost 34 px cover the 22 px toggle drawn 30 px from the card's right edge.
            if (mouseX >= x + cardW - 34) {
                KeyClientConfig config = KeyClientForge.get().config();
                config.setEnabled(module.id, !config.isEnabled(module.id));
                // The toggle is saved at once rather than waiting for the screen to close.
                KeyClientForge.get().save();
            } else {
                field_146297_k.func_147108_a(new KeyClientModuleSettingsScreen(this, module));
            }
            // Cards do not overlap, so the first hit ends the search.
            return;
        }
    }

    @Override public void func_146274_d() throws IOException {
        // The superclass handles the event first; only the wheel delta is read here.
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) return;
        int columns = panelW < 370 ? 1 : 2;
        int visibleRows = Math.max(1, (panelH - 84) / 42);
        int maximum = Math.max(0, KeyClientModules.ALL.size() - visibleRows * columns);
        // Scrolling down (negative delta) advances one row, that is, one module per column, and
        // the result is clamped to 0..maximum.
        scrollOffset = Math.max(0, Math.min(maximum, scrollOffset + (wheel < 0 ? columns : -columns)));
    }

    @Override protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Only Escape and right Shift act; all other keys are ignored and not passed to the
        // superclass.
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_RSHIFT) field_146297_k.func_147108_a(null);
    }

    private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Bounds are half-open, so the right and bottom edges fall outside the rectangle.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }
}

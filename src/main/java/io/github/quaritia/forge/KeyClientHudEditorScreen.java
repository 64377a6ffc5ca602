/*
 * A full-screen layout editor that shows each enabled HUD module as a draggable placeholder card.
 * Positions are stored in the module's HudSettings as fractions of the free screen space, the same
 * form the HUD's begin reads. A left press grabs the topmost card under the cursor and records the
 * grab offset. Drags then update the fractions live, and release saves them. A right press opens
 * the module settings screen with this screen as its parent, and DONE, ESC or right shift save and
 * return to the parent.
 */
package io.github.quaritia.forge;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;

final class KeyClientHudEditorScreen extends GuiScreen {
    private static final int TEXT = 0xFFF4F7F2, MUTED = 0xFF91A099, ACCENT = 0xFF91C97A, CARD = 0xD916201C;
    private final GuiScreen parent;
    private KeyClientModules.Definition dragging;
    private int dragOffsetX, dragOffsetY;
    KeyClientHudEditorScreen(GuiScreen parent) { this.parent = parent; }
    @Override public boolean func_73868_f() { return false; }
    /**
     * Dims the screen and draws a 34 px header with a divider at y 33. Cards are drawn in list
     * order so later ones sit on top, matching findAt, which searches from the end.
     */
    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        Gui.func_73734_a(0, 0, field_146294_l, field_146295_m, 0x5A000000);
        Gui.func_73734_a(0, 0, field_146294_l, 34, 0xE90C1110);
        Gui.func_73734_a(0, 33, field_146294_l, 34, 0xFF2C3A34);
        field_146289_q.func_175065_a("HUD LAYOUT", 12, 9, TEXT, false);
        field_146289_q.func_175065_a("Drag overlays  |  Right-click for settings  |  ESC to save", 12, 20, MUTED, false);
        field_146289_q.func_175065_a("DONE", field_146294_l - 38, 13, ACCENT, false);
        for (KeyClientModules.Definition d : KeyClientModules.ALL) if (d.hud && KeyClientForge.get().config().isEnabled(d.id)) drawOverlay(d, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    /**
     * The card being dragged gets the selected colours, and a hovered card gets lighter ones. The
     * second line shows the position as percentages, so s.x 0.25 reads 25.
     */
    private void drawOverlay(KeyClientModules.Definition d, int mouseX, int mouseY) {
        KeyClientConfig.HudSettings s = KeyClientForge.get().config().hud(d.id);
        int w = overlayWidth(d), h = overlayHeight(d), x = pixelX(s, w), y = pixelY(s, h);
        boolean selected = dragging == d, hover = inside(mouseX, mouseY, x, y, w, h);
        Gui.func_73734_a(x, y, x + w, y + h, selected ? 0xDD26382A : hover ? 0xDD202A25 : CARD);
        Gui.func_73734_a(x, y, x + w, y + 1, selected || hover ? ACCENT : 0xFF3A4841);
        Gui.func_73734_a(x, y, x + 1, y + h, selected || hover ? ACCENT : 0xFF3A4841);
        field_146289_q.func_175065_a(d.name, x + 6, y + 6, TEXT, s.shadow);
        field_146289_q.func_175065_a(Math.round(s.x * 100) + ", " + Math.round(s.y * 100), x + 6, y + 17, MUTED, false);
    }
    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The DONE hit area is the rightmost 52 px of the header. It is checked before the cards
        // so it wins over a card beneath it.
        if (inside(mouseX, mouseY, field_146294_l - 52, 0, 52, 34)) { close(); return; }
        KeyClientModules.Definition d = findAt(mouseX, mouseY);
        if (d == null) return;
        if (mouseButton == 1) { field_146297_k.func_147108_a(new KeyClientModuleSettingsScreen(this, d)); return; }
        if (mouseButton == 0) {
            dragging = d;
            KeyClientConfig.HudSettings s = KeyClientForge.get().config().hud(d.id);
            // The offset keeps the grabbed point under the cursor as the card moves.
            dragOffsetX = mouseX - pixelX(s, overlayWidth(d));
            dragOffsetY = mouseY - pixelY(s, overlayHeight(d));
        }
    }
    @Override protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (dragging == null || clickedMouseButton != 0) return;
        KeyClientConfig.HudSettings s = KeyClientForge.get().config().hud(dragging.id);
        int w = overlayWidth(dragging), h = overlayHeight(dragging);
        // The clamp keeps cards on screen, and y starts at 35 to stay below the header. Positions
        // then snap to a 4 px grid, but never past the right or bottom edge.
        int x = Math.min(field_146294_l - w, snap(Math.max(0, Math.min(field_146294_l - w, mouseX - dragOffsetX))));
        int y = Math.min(field_146295_m - h, snap(Math.max(35, Math.min(field_146295_m - h, mouseY - dragOffsetY))));
        // Converts the pixel position back to a fraction of the free space, so on a 480 px screen
        // an 80 px card at x 200 gets 0.5. A card as wide as the screen gets 0 instead of a
        // division by zero.
        s.x = field_146294_l == w ? 0 : (float) x / (field_146294_l - w);
        s.y = field_146295_m == h ? 0 : (float) y / (field_146295_m - h);
    }
    @Override protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Saves only when a drag was in progress, then clears it.
        if (dragging != null) KeyClientForge.get().save();
        dragging = null;
        super.func_146286_b(mouseX, mouseY, state);
    }
    private KeyClientModules.Definition findAt(int mouseX, int mouseY) {
        List<KeyClientModules.Definition> defs = KeyClientModules.ALL;
        // Searches backwards so the card drawn last, which is on top, wins.
        for (int i = defs.size() - 1; i >= 0; i--) {
            KeyClientModules.Definition d = defs.get(i);
            if (!d.hud || !KeyClientForge.get().config().isEnabled(d.id)) continue;
            KeyClientConfig.HudSettings s = KeyClientForge.get().config().hud(d.id);
            int w = overlayWidth(d), h = overlayHeight(d);
            if (inside(mouseX, mouseY, pixelX(s, w), pixelY(s, h), w, h)) return d;
        }
        return null;
    }
    private int pixelX(KeyClientConfig.HudSettings s, int w) { return Math.round(s.x * Math.max(0, field_146294_l - w)); }
    private int pixelY(KeyClientConfig.HudSettings s, int h) { return Math.round(s.y * Math.max(0, field_146295_m - h)); }
    /**
     * A card is its name width plus 28 px, with a 72 px minimum.
     */
    private int overlayWidth(KeyClientModules.Definition d) { return Math.max(72, field_146289_q.func_78256_a(d.name) + 28); }
    /**
     * Three ids get 48 px cards, and every other module gets 31 px.
     */
    private int overlayHeight(KeyClientModules.Definition d) { return "keystrokehud".equals(d.id) || "inventoryhud".equals(d.id) || "playerhud".equals(d.id) ? 48 : 31; }
    private void close() { KeyClientForge.get().save(); field_146297_k.func_147108_a(parent); }
    @Override protected void func_73869_a(char typedChar, int keyCode) throws IOException { if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_RSHIFT) close(); }
    /**
     * Rounds to the nearest multiple of 4: 5 becomes 4 and 6 becomes 8.
     */
    private static int snap(int value) { return Math.round(value / 4.0F) * 4; }
    /**
     * The right and bottom edges are excluded, so adjacent cards never both match.
     */
    private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) { return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h; }
}

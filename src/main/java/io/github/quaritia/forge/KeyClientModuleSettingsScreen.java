/*
 * Renders a centered settings panel for one KeyClientModules.Definition and turns left clicks on
 * its rows into edits of the shared KeyClientConfig from KeyClientForge.get(). func_73866_w_ must
 * size the panel first, since drawing and click handling both read x, y, w and h. func_73863_a and
 * func_73864_a walk the same row list with the same 24-pixel stride from y + 43, so the row a
 * click hits is the row drawn there; adding or reordering a row means changing both. Each edit is
 * saved at once, and closing saves again before returning to the parent screen.
 */
package io.github.quaritia.forge;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;

final class KeyClientModuleSettingsScreen extends GuiScreen {
    private static final int GLASS = 0xF00C1110;
    private static final int CARD = 0xE818201D;
    private static final int BORDER = 0xFF2C3A34;
    private static final int TEXT = 0xFFF4F7F2;
    private static final int MUTED = 0xFF91A099;

    private final GuiScreen parent;
    private final KeyClientModules.Definition module;
    private int x;
    private int y;
    private int w;
    private int h;

    KeyClientModuleSettingsScreen(GuiScreen parent, KeyClientModules.Definition module) {
        this.parent = parent;
        this.module = module;
    }

    @Override
    public void func_73866_w_() {
        // Width is capped at 342 and keeps an 18-pixel margin on each side: on a screen 300 wide,
        // w is 264 and x is 18.
        w = Math.min(342, field_146294_l - 36);
        // HUD modules get room for five extra rows plus the reset strip, zoom for six extra rows,
        // and any other module for the Enabled row and one more; the height then shrinks to fit
        // field_146295_m minus 36.
        h = module.hud ? 222 : "zoom".equals(module.id) ? 246 : 150;
        h = Math.min(h, field_146295_m - 36);
        x = (field_146294_l - w) / 2;
        y = (field_146295_m - h) / 2;
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, BORDER);
        Gui.func_73734_a(x, y, x + w, y + h, GLASS);
        int accent = accent();
        Gui.func_73734_a(x, y, x + w, y + 1, accent);
        field_146289_q.func_175065_a(module.name.toUpperCase(), x + 14, y + 12, accent, false);
        field_146289_q.func_175065_a(module.description, x + 14, y + 25, MUTED, false);
        String category = KeyClientModules.category(module.id);
        // The category is right-aligned to end 29 pixels from the right edge, which leaves room
        // for the close mark drawn at w - 17.
        field_146289_q.func_175065_a(category, x + w - 29 - field_146289_q.func_78256_a(category), y + 13, MUTED, false);
        field_146289_q.func_175065_a("x", x + w - 17, y + 13, MUTED, false);

        KeyClientConfig config = KeyClientForge.get().config();
        // The row order here must match func_73864_a: Enabled first, then the module-specific
        // rows, each 24 pixels below the one before.
        int rowY = y + 43;
        drawToggleRow("Enabled", config.isEnabled(module.id), rowY, mouseX, mouseY);
        rowY += 24;
        if (module.hud) {
            KeyClientConfig.HudSettings settings = config.hud(module.id);
            // Scale is stored as a factor and shown as a whole percent, so 1.1 displays as 110%.
            drawValueRow("Scale", Math.round(settings.scale * 100.0F) + "%", rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Glass background", settings.background, rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Text shadow", settings.shadow, rowY, mouseX, mouseY);
            rowY += 24;
            drawValueRow("Position X", Math.round(settings.x * 100.0F) + "%", rowY, mouseX, mouseY);
            rowY += 24;
            drawValueRow("Position Y", Math.round(settings.y * 100.0F) + "%", rowY, mouseX, mouseY);
            // The reset strip is placed from the panel bottom, not from rowY, and func_73864_a
            // tests the same 17-pixel-high strip.
            Gui.func_73734_a(x + 14, y + h - 24, x + w - 14, y + h - 7, CARD);
            centered("RESET POSITION", x + 14, y + h - 24, w - 28, 17, accent);
        } else if ("zoom".equals(module.id)) {
            drawValueRow("Zoom FOV", Math.round(config.zoomFov) + " deg", rowY, mouseX, mouseY);
            rowY += 24;
            drawValueRow("Animation speed", oneDecimal(config.zoomSpeed) + "x", rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Scroll to adjust", config.zoomScrolling, rowY, mouseX, mouseY);
            rowY += 24;
            drawValueRow("Scroll step", oneDecimal(config.zoomScrollStep), rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Reduce sensitivity", config.zoomDecreaseSensitivity, rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Smooth camera", config.zoomSmoothCamera, rowY, mouseX, mouseY);
            rowY += 24;
            drawToggleRow("Toggle mode", config.zoomToggle, rowY, mouseX, mouseY);
        } else if ("timeChanger".equals(module.id)) {
            drawValueRow("World time", Integer.toString(config.fixedTime), rowY, mouseX, mouseY);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawToggleRow(String label, boolean enabled, int rowY, int mouseX, int mouseY) {
        // Hover uses a 23-pixel-high box, two pixels taller than the 21-pixel card, which is the
        // same box func_73864_a tests for HUD rows.
        boolean hover = inside(mouseX, mouseY, x + 14, rowY, w - 28, 23);
        Gui.func_73734_a(x + 14, rowY, x + w - 14, rowY + 21,
                hover ? blend(CARD, accent(), 0.08F) : CARD);
        field_146289_q.func_175065_a(label, x + 24, rowY + 8, TEXT, false);
        // The switch track sits 48 pixels from the right edge; the knob is drawn at its right end
        // when enabled and at its left end when not.
        int toggleX = x + w - 48;
        Gui.func_73734_a(toggleX, rowY + 6, toggleX + 24, rowY + 18,
                enabled ? 0xFF6F9D64 : 0xFF35403B);
        Gui.func_73734_a(enabled ? toggleX + 14 : toggleX + 2, rowY + 8,
                enabled ? toggleX + 22 : toggleX + 10, rowY + 16, 0xFFF1F5F2);
    }

    /**
     * The '-' and '+' marks only label the row: func_73864_a picks the direction by whether the
     * click is left of x + w - 58. With w = 342, clicks from x + 14 to x + 283 decrease the value
     * and clicks from x + 284 to the row end increase it.
     */
    private void drawValueRow(String label, String value, int rowY, int mouseX, int mouseY) {
        boolean hover = inside(mouseX, mouseY, x + 14, rowY, w - 28, 23);
        Gui.func_73734_a(x + 14, rowY, x + w - 14, rowY + 21,
                hover ? blend(CARD, accent(), 0.08F) : CARD);
        field_146289_q.func_175065_a(label, x + 24, rowY + 8, TEXT, false);
        field_146289_q.func_175065_a("-", x + w - 92, rowY + 8, MUTED, false);
        int valueX = x + w - 78;
        field_146289_q.func_175065_a(value, valueX, rowY + 8, accent(), false);
        field_146289_q.func_175065_a("+", x + w - 28, rowY + 8, MUTED, false);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only button 0 acts; clicks with any other button are ignored.
        if (mouseButton != 0) {
            return;
        }
        // The close box covers the top-right 30 by 38 area around the drawn 'x' and is checked
        // before any row.
        if (inside(mouseX, mouseY, x + w - 30, y, 30, 38)) {
            close();
            return;
        }
        KeyClientConfig config = KeyClientForge.get().config();
        int rowY = y + 43;
        // Each branch edits one setting, saves and returns, so one click changes at most one row.
        if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
            config.setEnabled(module.id, !config.isEnabled(module.id));
            save();
            return;
        }
        rowY += 24;
        if (module.hud) {
            KeyClientConfig.HudSettings settings = config.hud(module.id);
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
                // Scale moves in steps of 0.1 within 0.5 to 2.0; an increase at 2.0 leaves it at
                // 2.0.
                settings.scale = clamp(settings.scale + (mouseX < x + w - 58 ? -0.1F : 0.1F), 0.5F, 2.0F);
                save();
                return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
                settings.background = !settings.background;
                save();
                return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
                settings.shadow = !settings.shadow;
                save();
                return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
                // Position fractions move by 0.02 per click within 0 to 1 and are shown as whole
                // percent, so 0.5 becomes 0.52 and reads 52%.
                settings.x = clamp(settings.x + (mouseX < x + w - 58 ? -0.02F : 0.02F), 0.0F, 1.0F);
                save();
                return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 23)) {
                settings.y = clamp(settings.y + (mouseX < x + w - 58 ? -0.02F : 0.02F), 0.0F, 1.0F);
                save();
                return;
            }
            // This is reached only when none of the five rows matched, and nothing is tested after
            // it, so no return is needed.
            if (inside(mouseX, mouseY, x + 14, y + h - 24, w - 28, 17)) {
                config.resetPosition(module.id);
                save();
            }
        } else if ("zoom".equals(module.id)) {
            // Zoom rows test a 21-pixel-high box. Ranges are FOV 8 to 70 in steps of 3, speed 1 to
            // 10 in steps of 0.5, and scroll step 0.25 to 4 in steps of 0.25.
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomFov = clamp(config.zoomFov + (mouseX < x + w - 58 ? -3.0F : 3.0F), 8.0F, 70.0F); save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomSpeed = clamp(config.zoomSpeed + (mouseX < x + w - 58 ? -0.5F : 0.5F), 1.0F, 10.0F); save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomScrolling = !config.zoomScrolling; save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomScrollStep = clamp(config.zoomScrollStep + (mouseX < x + w - 58 ? -0.25F : 0.25F), 0.25F, 4.0F); save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomDecreaseSensitivity = !config.zoomDecreaseSensitivity; save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomSmoothCamera = !config.zoomSmoothCamera; save(); return;
            }
            rowY += 24;
            if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
                config.zoomToggle = !config.zoomToggle; save();
            }
        } else if (inside(mouseX, mouseY, x + 14, rowY, w - 28, 21)) {
            if ("timeChanger".equals(module.id)) {
                // Adding 24000 before the modulo keeps a decrease from 0 non-negative: (0 - 1000 +
                // 24000) % 24000 = 23000, and 23000 plus 1000 wraps back to 0.
                config.fixedTime = (config.fixedTime + (mouseX < x + w - 58 ? -1000 : 1000) + 24000) % 24000;
            }
            save();
        }
    }

    private void save() {
        KeyClientForge.get().save();
    }

    /**
     * Saving first makes edits persist however the screen is closed; afterwards the stored parent
     * screen is passed to func_147108_a.
     */
    private void close() {
        save();
        field_146297_k.func_147108_a(parent);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // ESC and right shift both close, which also saves.
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_RSHIFT) {
            close();
        }
    }

    private void centered(String value, int left, int top, int width, int height, int color) {
        // Centering assumes text 8 pixels high, so a 17-high box puts the text 4 pixels down;
        // horizontal placement uses the measured string width.
        field_146289_q.func_175065_a(value, left + (width - field_146289_q.func_78256_a(value)) / 2,
                top + (height - 8) / 2, color, false);
    }

    /**
     * Bounds are half-open, so a point at x + w or y + h counts as outside.
     */
    private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    /**
     * The tint comes from the module id, so it matches the category label drawn in the header.
     */
    private int accent() {
        return KeyClientModules.accent(module.id);
    }

    private static String oneDecimal(float value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, so 2.5
        // renders as "2.5".
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static int blend(int from, int to, float amount) {
        // Each ARGB channel is interpolated linearly with amount clamped to 0..1; a channel going
        // from 0 to 255 at 0.08 gives round(20.4) = 20.
        amount = Math.max(0.0F, Math.min(1.0F, amount));
        // The unsigned shift and the mask read alpha as 0..255; shifting it back by 24 restores
        // the top byte.
        int a = Math.round(((from >>> 24) & 255) * (1.0F - amount) + ((to >>> 24) & 255) * amount);
        int r = Math.round(((from >>> 16) & 255) * (1.0F - amount) + ((to >>> 16) & 255) * amount);
        int g = Math.round(((from >>> 8) & 255) * (1.0F - amount) + ((to >>> 8) & 255) * amount);
        int b = Math.round((from & 255) * (1.0F - amount) + (to & 255) * amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}

/*
 * Draws the in-game overlays from the client's config. render works through a fixed list of text
 * readouts and then five graphic panels, and each one is drawn only when its id is enabled. Every
 * panel is placed by begin, which positions and scales it from its HudSettings, and is closed by
 * end. The two calls must stay paired or later drawing keeps the transform. All text readouts
 * share one layout in text. renderLowFire and renderCrosshair draw straight in screen space,
 * without begin and without their own enable check.
 */
package io.github.quaritia.forge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

final class KeyClientHud {
    /**
     * MUTED colours the labels of unpressed keys. BORDER colours the top edge of unpressed keys
     * and the cross lines of the mouse-movement panel.
     */
    private static final int MUTED = 0xFF9CA7A0, BORDER = 0xAA334139;
    private KeyClientHud() {}

    /**
     * Returns at once when the player field is null, since almost every readout below reads it.
     * Each value string is built before text checks whether it is enabled, so the work is done
     * even for hidden readouts. pinghud is the exception: an explicit guard skips its lookup.
     */
    static void render(KeyClientForge client) {
        Minecraft m = KeyClientForge.MC;
        if (m.field_71439_g == null) return;
        KeyClientConfig c = client.config();
        text(client, "fpshud", "FPS  " + Minecraft.func_175610_ah());
        if (c.isEnabled("pinghud")) {
            // info is null when there is no connection or no list entry for this player, and the
            // readout then shows "--".
            NetworkPlayerInfo info = m.func_147114_u() == null ? null : m.func_147114_u().func_175102_a(m.field_71439_g.func_110124_au());
            text(client, "pinghud", "PING  " + (info == null ? "--" : info.func_178853_c() + " ms"));
        }
        // %.0f rounds each coordinate to a whole number with no decimals.
        text(client, "coordshud", String.format("XYZ  %.0f / %.0f / %.0f", m.field_71439_g.field_70165_t, m.field_71439_g.field_70163_u, m.field_71439_g.field_70161_v));
        text(client, "cpshud", "CPS  " + client.leftCps() + " | " + client.rightCps());
        text(client, "speedhud", String.format("SPEED  %.1f b/s", client.speedBlocksPerSecond()));
        text(client, "iphud", "IP  " + serverAddress(m));
        text(client, "iconhud", "KEYCLIENT");
        text(client, "irltimehud", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        text(client, "reachhud", String.format("REACH  %.2f", client.lastReach()));
        text(client, "combohud", "COMBO  " + client.combo());
        text(client, "memoryhud", memory());
        text(client, "playercounthud", "PLAYERS  " + playerCount(m));
        text(client, "compasshud", compass(m));
        text(client, "tpshud", String.format("TPS  %.1f", client.estimatedTps()));
        // The world value is divided by 24000 and one is added, so 0 shows day 1 and 50000 shows
        // day 3. Without a world the readout shows "--".
        text(client, "daycounterhud", "DAY  " + (m.field_71441_e == null ? "--" : m.field_71441_e.func_72820_D() / 24000L + 1L));
        // The second value is scaled to a rounded percentage, so 0.456 shows as 46%.
        text(client, "xphud", "XP  " + m.field_71439_g.field_71068_ca + "  " + Math.round(m.field_71439_g.field_71106_cc * 100.0F) + "%");
        text(client, "arrowhud", "ARROWS  " + countItem(m, Items.field_151032_g));
        ItemStack held = m.field_71439_g.func_70694_bm();
        // The " xN" suffix is added only when the stack count is above 1.
        text(client, "itemupdatehud", held == null ? "HELD  Empty" : "HELD  " + held.func_82833_r() + (held.field_77994_a > 1 ? " x" + held.field_77994_a : ""));
        text(client, "togglesprint", m.field_71439_g.func_70051_ag() ? "SPRINT  ON" : "SPRINT  OFF");
        text(client, "debugcountershud", "ENTITIES  " + (m.field_71441_e == null ? 0 : m.field_71441_e.field_72996_f.size()));
        text(client, "packdisplayhud", "PACKS  " + m.field_71474_y.field_151453_l.size());
        // The graphic panels are gated here, because unlike text they do not check the enable flag
        // themselves.
        if (c.isEnabled("keystrokehud")) renderKeystrokes(c.hud("keystrokehud"));
        if (c.isEnabled("armorhud")) renderArmor(c.hud("armorhud"));
        if (c.isEnabled("potionshud")) renderPotions(c.hud("potionshud"));
        if (c.isEnabled("inventoryhud")) renderInventory(c.hud("inventoryhud"));
        if (c.isEnabled("mousemovementhud")) renderMouseMovement(c.hud("mousemovementhud"));
    }

    /**
     * The box is the string width plus 12 px: a 2 px accent strip, then the text at x 7, y 4. A 50
     * px string gives a 62 by 15 box.
     */
    private static void text(KeyClientForge client, String id, String value) {
        KeyClientConfig c = client.config();
        if (!c.isEnabled(id)) return;
        Minecraft m = KeyClientForge.MC;
        KeyClientConfig.HudSettings s = c.hud(id);
        int w = m.field_71466_p.func_78256_a(value) + 12;
        int h = 15;
        begin(s, w, h);
        if (s.background) Gui.func_73734_a(0, 0, w, h, s.backgroundColor);
        Gui.func_73734_a(0, 0, 2, h, KeyClientModules.accent(id));
        m.field_71466_p.func_175065_a(value, 7, 4, s.textColor, s.shadow);
        end();
    }

    /**
     * Lays out a fixed 58 by 56 grid. W sits over S, and A, S and D are spaced 20 px apart,
     * leaving 2 px gaps. The mouse buttons form a third row of 28 by 16 keys at y 40. No shared
     * background is drawn, because each key fills its own cell.
     */
    private static void renderKeystrokes(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        begin(s, 58, 56);
        key(m, s, "W", Keyboard.KEY_W, 20, 0, 18, 18);
        key(m, s, "A", Keyboard.KEY_A, 0, 20, 18, 18);
        key(m, s, "S", Keyboard.KEY_S, 20, 20, 18, 18);
        key(m, s, "D", Keyboard.KEY_D, 40, 20, 18, 18);
        // 0 and 1 are mouse button indices; key treats them as mouse buttons because the label
        // ends in "MB".
        key(m, s, "LMB", 0, 0, 40, 28, 16);
        key(m, s, "RMB", 1, 30, 40, 28, 16);
        end();
    }

    private static void renderArmor(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        // Walks the armor array from its last index to its first and skips null slots, so the
        // icons appear in reverse array order.
        for (int i = m.field_71439_g.field_71071_by.field_70460_b.length - 1; i >= 0; i--) {
            ItemStack is = m.field_71439_g.field_71071_by.field_70460_b[i];
            if (is != null) stacks.add(is);
        }
        // Each item takes 20 px, with a 20 px minimum so an empty panel stays visible.
        int w = Math.max(20, stacks.size() * 20);
        begin(s, w, 20);
        if (s.background) Gui.func_73734_a(0, 0, w, 20, s.backgroundColor);
        Gui.func_73734_a(0, 0, w, 1, KeyClientModules.accent("armorhud"));
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack is = stacks.get(i);
            m.func_175599_af().func_180450_b(is, 2 + i * 20, 2);
            m.func_175599_af().func_175030_a(m.field_71466_p, is, 2 + i * 20, 2);
        }
        end();
    }

    /**
     * Each effect is looked up in Potion.field_76425_a by its id, and ids with no entry are
     * skipped. The width starts at 60 and grows to the widest line plus 12.
     */
    private static void renderPotions(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        List<String> lines = new ArrayList<String>();
        int w = 60;
        for (PotionEffect e : m.field_71439_g.func_70651_bq()) {
            Potion p = Potion.field_76425_a[e.func_76456_a()];
            if (p == null) continue;
            String line = I18n.func_135052_a(p.func_76393_a()) + "  " + Potion.func_76389_a(e);
            lines.add(line);
            w = Math.max(w, m.field_71466_p.func_78256_a(line) + 12);
        }
        // With no effects, a placeholder line keeps the panel one line tall.
        if (lines.isEmpty()) lines.add("NO EFFECTS");
        // Each line takes 13 px plus a 4 px margin, so three effects give a height of 43.
        int h = lines.size() * 13 + 4;
        begin(s, w, h);
        if (s.background) Gui.func_73734_a(0, 0, w, h, s.backgroundColor);
        Gui.func_73734_a(0, 0, 2, h, KeyClientModules.accent("potionshud"));
        for (int i = 0; i < lines.size(); i++) m.field_71466_p.func_175065_a(lines.get(i), 6, 4 + i * 13, s.textColor, s.shadow);
        end();
    }

    /**
     * Shows slots 9 to 35: 27 slots in three rows of nine at an 18 px pitch. Slot 9 lands at (1,
     * 1), and slot 20 (offset 11) lands at (37, 19).
     */
    private static void renderInventory(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        int w = 162, h = 54;
        begin(s, w, h);
        if (s.background) Gui.func_73734_a(0, 0, w, h, s.backgroundColor);
        Gui.func_73734_a(0, 0, w, 1, KeyClientModules.accent("inventoryhud"));
        for (int slot = 9; slot < 36; slot++) {
            ItemStack is = m.field_71439_g.field_71071_by.func_70301_a(slot);
            int x = (slot - 9) % 9 * 18 + 1;
            int y = (slot - 9) / 9 * 18 + 1;
            // Empty slots get a faint 16 px square so the grid stays visible.
            if (is == null) Gui.func_73734_a(x, y, x + 16, y + 16, 0x332C3A34);
            else {
                m.func_175599_af().func_180450_b(is, x, y);
                m.func_175599_af().func_175030_a(m.field_71466_p, is, x, y);
            }
        }
        end();
    }

    /**
     * Maps yaw over 180 and pitch (clamped to -90..90) over 90 to a dot offset of up to 11 px from
     * the centre (17) of the 34 px box. Yaw 90 and pitch -45 give px = round(22.5) = 23 and py =
     * round(11.5) = 12.
     */
    private static void renderMouseMovement(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        int size = 34;
        begin(s, size, size);
        if (s.background) Gui.func_73734_a(0, 0, size, size, s.backgroundColor);
        Gui.func_73734_a(size / 2, 5, size / 2 + 1, size - 5, BORDER);
        Gui.func_73734_a(5, size / 2, size - 5, size / 2 + 1, BORDER);
        float yaw = MathHelper.func_76142_g(m.field_71439_g.field_70177_z);
        float pitch = MathHelper.func_76131_a(m.field_71439_g.field_70125_A, -90.0F, 90.0F);
        int px = Math.round(size / 2.0F + yaw / 180.0F * 11.0F);
        int py = Math.round(size / 2.0F + pitch / 90.0F * 11.0F);
        Gui.func_73734_a(px - 2, py - 2, px + 3, py + 3, KeyClientModules.accent("mousemovementhud"));
        end();
    }

    // Pushes a matrix placing the overlay at its relative position, scaled to the configured size.
    private static void begin(KeyClientConfig.HudSettings s, int w, int h) {
        // The scale is clamped to 0.5..2. s.x and s.y are fractions of the free space left after
        // the scaled size. With a 480 px screen, w 62 and scale 1.5, sw is 93, the free space is
        // 387, and s.x 0.5 gives x 194. Max(0) pins a panel wider than the screen to the edge.
        ScaledResolution r = new ScaledResolution(KeyClientForge.MC);
        float scale = Math.max(0.5F, Math.min(2.0F, s.scale));
        int sw = Math.round(w * scale), sh = Math.round(h * scale);
        int x = Math.round(s.x * Math.max(0, r.func_78326_a() - sw));
        int y = Math.round(s.y * Math.max(0, r.func_78328_b() - sh));
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179152_a(scale, scale, 1);
    }

    /**
     * Pops the matrix that begin pushed, so each begin must be matched by exactly one end.
     */
    private static void end() {
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a band along the bottom of the screen that is a ninth of the height but at least 16 px
     * tall, so a height of 270 gives top 240. Flames every 24 px alternate between 9 and 14 px
     * above the band, each with a lighter strip inset 4 px. Min(w) clips the last flame at the
     * right edge.
     */
    static void renderLowFire() {
        Minecraft m = KeyClientForge.MC;
        ScaledResolution r = new ScaledResolution(m);
        int w = r.func_78326_a(), h = r.func_78328_b();
        int top = h - Math.max(16, h / 9);
        Gui.func_73734_a(0, top, w, h, 0x553F1408);
        for (int x = 0; x < w; x += 24) {
            int flame = x / 24 % 2 == 0 ? 9 : 14;
            Gui.func_73734_a(x, top - flame, Math.min(w, x + 13), h, 0x66E45A16);
            Gui.func_73734_a(x + 4, top - flame / 2, Math.min(w, x + 9), h, 0x88F2A11F);
        }
    }

    /**
     * Draws four 4 px arms in the accent colour, with a 2 px gap around a centre pixel in the text
     * colour.
     */
    static void renderCrosshair(KeyClientConfig.HudSettings s) {
        Minecraft m = KeyClientForge.MC;
        ScaledResolution r = new ScaledResolution(m);
        int x = r.func_78326_a() / 2, y = r.func_78328_b() / 2;
        int color = KeyClientModules.accent("crosshairhud");
        Gui.func_73734_a(x - 6, y, x - 2, y + 1, color);
        Gui.func_73734_a(x + 3, y, x + 7, y + 1, color);
        Gui.func_73734_a(x, y - 6, x + 1, y - 2, color);
        Gui.func_73734_a(x, y + 3, x + 1, y + 7, color);
        Gui.func_73734_a(x, y, x + 1, y + 1, s.textColor);
    }

    /**
     * Chooses the mouse or keyboard by the label suffix. When pressed, the key gets a fixed fill
     * and the accent top edge. Otherwise it gets the configured background or a faint fill. The
     * label is centred using its width and an 8 px text height, so an 18 px key puts the text at y
     * + 5.
     */
    private static void key(Minecraft m, KeyClientConfig.HudSettings s, String label, int code, int x, int y, int w, int h) {
        boolean down = label.endsWith("MB") ? Mouse.isButtonDown(code) : Keyboard.isKeyDown(code);
        int bg = down ? 0xD0608C55 : s.background ? s.backgroundColor : 0x22121815;
        Gui.func_73734_a(x, y, x + w, y + h, bg);
        Gui.func_73734_a(x, y, x + w, y + 1, down ? KeyClientModules.accent("keystrokehud") : BORDER);
        int color = down ? s.textColor : MUTED;
        m.field_71466_p.func_175065_a(label, x + (w - m.field_71466_p.func_78256_a(label)) / 2, y + (h - 8) / 2, color, s.shadow);
    }

    private static String serverAddress(Minecraft m) {
        // Shows "Singleplayer" when func_71356_B is true, and "--" when there is no server data.
        if (m.func_71356_B()) return "Singleplayer";
        return m.func_147104_D() == null ? "--" : m.func_147104_D().field_78845_b;
    }

    private static int playerCount(Minecraft m) {
        // Counts 1 when there is no connection.
        return m.func_147114_u() == null ? 1 : m.func_147114_u().func_175106_d().size();
    }

    private static String memory() {
        Runtime r = Runtime.getRuntime();
        // Used memory is total minus free. Integer division truncates both figures to whole
        // megabytes.
        long used = (r.totalMemory() - r.freeMemory()) / 1024L / 1024L;
        long max = r.maxMemory() / 1024L / 1024L;
        return "MEM  " + used + " / " + max + " MB";
    }

    private static String compass(Minecraft m) {
        // Shifts yaw into 0..360. Dividing by 45 and rounding picks one of the eight labels, and &
        // 7 folds 8 back to 0, so 350 degrees gives round(7.78) = 8, which becomes index 0, "S".
        float yaw = (MathHelper.func_76142_g(m.field_71439_g.field_70177_z) + 360.0F) % 360.0F;
        String[] labels = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
        int i = Math.round(yaw / 45.0F) & 7;
        return "COMPASS  " + labels[i] + "  " + Math.round(yaw) + " deg";
    }

    private static int countItem(Minecraft m, Item item) {
        int total = 0;
        // Adds up stack sizes only within field_70462_a, not the armor array.
        for (ItemStack is : m.field_71439_g.field_71071_by.field_70462_a) if (is != null && is.func_77973_b() == item) total += is.field_77994_a;
        return total;
    }
}

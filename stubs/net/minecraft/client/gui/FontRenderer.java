// Stand-in for Minecraft 1.8.9's FontRenderer (not the game's renderer): every character is 6 px
// wide and 8 px tall, and a drawn string is recorded.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }

    public String func_78269_a(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        GlStateManager.record("text", text, x, y, x + func_78256_a(text), y + 8, color);
        return Math.round(x) + func_78256_a(text) + (dropShadow ? 1 : 0);
    }
}

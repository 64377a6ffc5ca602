// Stand-in for Minecraft 1.8.9's Gui (not the game's renderer): a filled rectangle is recorded.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        GlStateManager.record("rect", null, Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), color);
    }
}

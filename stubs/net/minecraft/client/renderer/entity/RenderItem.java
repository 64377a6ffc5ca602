// Stand-in for Minecraft 1.8.9's RenderItem (not the game's renderer): an item icon is recorded by
// its display name, and a stack count other than 1 is drawn as text at the icon's lower right.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void func_180450_b(ItemStack stack, int x, int y) {
        GlStateManager.record("item", stack.func_82833_r(), x, y, x + 16, y + 16, 0xFFFFFFFF);
    }

    public void func_175030_a(FontRenderer font, ItemStack stack, int x, int y) {
        if (stack.field_77994_a == 1) return;
        String count = String.valueOf(stack.field_77994_a);
        font.func_175065_a(count, x + 17 - font.func_78256_a(count), y + 9, 0xFFFFFFFF, true);
    }
}

// Stand-in for Minecraft 1.8.9's InventoryPlayer (not the game): 36 main slots (0..8 the hotbar),
// then 4 armour slots.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public final ItemStack[] field_70462_a = new ItemStack[36];
    public final ItemStack[] field_70460_b = new ItemStack[4];
    /** Selected hotbar slot. */
    public int field_70461_c;

    public ItemStack func_70448_g() { return field_70462_a[field_70461_c]; }

    public ItemStack func_70301_a(int index) { return index < 36 ? field_70462_a[index] : field_70460_b[index - 36]; }
}

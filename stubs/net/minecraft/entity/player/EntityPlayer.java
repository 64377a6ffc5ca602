// Stand-in for Minecraft 1.8.9's EntityPlayer (not the game): inventory and experience.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public int field_71068_ca;
    /** Progress to the next level, 0..1. */
    public float field_71106_cc;

    public ItemStack func_70694_bm() { return field_71071_by.func_70448_g(); }
}

// Stand-in for Minecraft 1.8.9's Items (not the game): the item types named here.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    /** Arrow. */
    public static final Item field_151032_g = new Item().func_77655_b("arrow");
}

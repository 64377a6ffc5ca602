// Stand-in for Minecraft 1.8.9's ItemStack (not the game): an item and a count.
package net.minecraft.item;

import net.minecraft.client.resources.I18n;

public class ItemStack {
    private final Item item;
    public int field_77994_a;

    public ItemStack(Item item, int amount) {
        this.item = item;
        this.field_77994_a = amount;
    }

    public Item func_77973_b() { return item; }

    public String func_82833_r() { return I18n.func_135052_a(item.func_77658_a() + ".name"); }
}

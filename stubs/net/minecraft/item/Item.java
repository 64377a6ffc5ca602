// Stand-in for Minecraft 1.8.9's Item (not the game): an item type by its unlocalized name.
package net.minecraft.item;

public class Item {
    private String name;

    public Item func_77655_b(String name) {
        this.name = name;
        return this;
    }

    public String func_77658_a() { return "item." + name; }
}

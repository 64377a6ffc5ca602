// Stand-in for Minecraft 1.8.9's Potion (not the game): effect types by id, and an effect's time
// left as m:ss.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] field_76425_a = new Potion[32];
    /** Speed. */
    public static final Potion field_76424_c = new Potion(1, "potion.moveSpeed");
    private final String name;

    protected Potion(int id, String name) {
        this.name = name;
        field_76425_a[id] = this;
    }

    public String func_76393_a() { return name; }

    public static String func_76389_a(PotionEffect effect) {
        int seconds = effect.func_76459_b() / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}

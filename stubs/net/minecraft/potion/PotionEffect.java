// Stand-in for Minecraft 1.8.9's PotionEffect (not the game): an effect id and its ticks left.
package net.minecraft.potion;

public class PotionEffect {
    private final int id;
    private final int duration;

    public PotionEffect(int id, int duration) {
        this.id = id;
        this.duration = duration;
    }

    public int func_76456_a() { return id; }

    public int func_76459_b() { return duration; }
}

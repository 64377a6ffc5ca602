// Stand-in for Minecraft 1.8.9's World (not the game): times, rain strength and loaded entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

public class World {
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    private long totalTime;
    private long worldTime;
    private float rainStrength;

    public long func_82737_E() { return totalTime; }

    public void func_82738_a(long time) { totalTime = time; }

    public long func_72820_D() { return worldTime; }

    public void func_72877_b(long time) { worldTime = time; }

    /**
     * Ignores partialTicks; the game interpolates from the previous tick's strength.
     */
    public float func_72867_j(float partialTicks) { return rainStrength; }

    public void func_72894_k(float strength) { rainStrength = strength; }
}

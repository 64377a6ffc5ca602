// Stand-in for Minecraft 1.8.9's Entity (not the game): position, rotation, water and sprint state.
package net.minecraft.entity;

import java.util.UUID;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    public double field_70165_t, field_70163_u, field_70161_v;
    /** Yaw and pitch. */
    public float field_70177_z, field_70125_A;
    /** In water. */
    public boolean field_70171_ac;
    private boolean sprinting;

    public UUID func_110124_au() { return uniqueId; }

    public float func_70032_d(Entity other) {
        double x = field_70165_t - other.field_70165_t, y = field_70163_u - other.field_70163_u, z = field_70161_v - other.field_70161_v;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public boolean func_70051_ag() { return sprinting; }

    public void func_70031_b(boolean sprinting) { this.sprinting = sprinting; }
}

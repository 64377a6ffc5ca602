// Stand-in for Minecraft 1.8.9's EntityLivingBase (not the game): health, death and hurt timers,
// forward movement and active potion effects.
package net.minecraft.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.PotionEffect;

public class EntityLivingBase extends Entity {
    /** Forward movement input. */
    public float field_70701_bs;
    public int field_70737_aN;
    public int field_70725_aQ;
    private float health = 20.0F;
    private final Map<Integer, PotionEffect> effects = new LinkedHashMap<Integer, PotionEffect>();

    public float func_110143_aJ() { return health; }

    public void func_70606_j(float health) { this.health = health; }

    public Collection<PotionEffect> func_70651_bq() { return effects.values(); }

    public void func_70690_d(PotionEffect effect) { effects.put(effect.func_76456_a(), effect); }
}

// Stand-in for Forge's LivingHurtEvent (not the game): posted on the Forge bus when a living entity
// is hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

public class LivingHurtEvent extends Event {
    public final EntityLivingBase entityLiving;

    public LivingHurtEvent(EntityLivingBase entity) { this.entityLiving = entity; }
}

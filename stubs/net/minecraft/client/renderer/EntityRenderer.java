// Stand-in for Minecraft 1.8.9's EntityRenderer (not the game's renderer): works out the camera FOV
// (setting, sprint, death and water) and lets the Forge bus change it; draws no world and no hand.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;

public class EntityRenderer {
    private static final Block WATER = new Block(Material.field_151586_h);
    private final Minecraft mc;

    public EntityRenderer(Minecraft mc) { this.mc = mc; }

    /** The FOV of the world pass (with the FOV setting) or of the hand pass (without it). */
    public float func_78481_a(float partialTicks, boolean useFOVSetting) {
        EntityPlayerSP player = mc.field_71439_g;
        float fov = useFOVSetting ? mc.field_71474_y.field_74334_X * (player.func_70051_ag() ? 1.15F : 1.0F) : 70.0F;
        if (player.func_110143_aJ() <= 0.0F) {
            fov /= (1.0F - 500.0F / (player.field_70725_aQ + partialTicks + 500.0F)) * 2.0F + 1.0F;
        }
        if (player.field_70171_ac) fov = fov * 60.0F / 70.0F;
        EntityViewRenderEvent.FOVModifier event = new EntityViewRenderEvent.FOVModifier(player, player.field_70171_ac ? WATER : null, partialTicks, fov);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }

    /** The first-person hand pass; returns the FOV the hand would be projected with. */
    public float func_78476_b(float partialTicks, int pass) { return func_78481_a(partialTicks, false); }
}

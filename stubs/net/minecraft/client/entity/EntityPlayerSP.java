// Stand-in for Minecraft 1.8.9's EntityPlayerSP (not the game): this client's player.
package net.minecraft.client.entity;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
    public NetHandlerPlayClient field_71174_a;
}

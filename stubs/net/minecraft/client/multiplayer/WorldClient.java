// Stand-in for Minecraft 1.8.9's WorldClient (not the game): the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
}

// Stand-in for Forge's MinecraftForge (not the game): the bus for render, FOV and entity events.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}

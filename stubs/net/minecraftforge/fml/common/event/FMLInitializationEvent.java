// Stand-in for FML's FMLInitializationEvent (not the game): the init stage handed to a mod.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}

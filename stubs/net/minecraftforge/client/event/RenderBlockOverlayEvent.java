// Stand-in for Forge's RenderBlockOverlayEvent (not the game): posted on the Forge bus before a
// first-person block, water or fire overlay is drawn; cancelling skips it.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderBlockOverlayEvent extends Event {
    public enum OverlayType { FIRE, BLOCK, WATER }

    public final OverlayType overlayType;

    public RenderBlockOverlayEvent(OverlayType overlayType) { this.overlayType = overlayType; }
}

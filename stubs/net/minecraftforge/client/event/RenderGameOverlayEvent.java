// Stand-in for Forge's RenderGameOverlayEvent (not the game): posted on the Forge bus while the
// in-game overlay is drawn; cancelling a Pre event skips that element.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType { CROSSHAIRS, CHAT, TEXT }

    public final ElementType type;

    public RenderGameOverlayEvent(ElementType type) { this.type = type; }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type) { super(type); }
    }

    public static class Text extends RenderGameOverlayEvent {
        public Text() { super(ElementType.TEXT); }
    }
}

// Stand-in for Minecraft 1.8.9's Minecraft (not the game): the one client instance, its screen
// lifecycle and one client tick's input handling; the game's data are plain fields.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Frames drawn in the last second. */
    public static int field_71470_ab;
    /** The game directory. */
    public File field_71412_D = new File(".");
    public GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final EntityRenderer field_71460_t = new EntityRenderer(this);
    private final RenderItem renderItem = new RenderItem();
    /** Display width and height in pixels. */
    public int field_71443_c = 854, field_71440_d = 480;
    public GuiScreen field_71462_r;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public ServerData field_71422_O;
    /** The integrated (singleplayer) server is running. */
    public boolean field_71455_al;

    public static Minecraft func_71410_x() { return INSTANCE; }

    public static int func_175610_ah() { return field_71470_ab; }

    /** Shows a screen, or returns to the game with null. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            KeyBinding.func_74506_a();
            ScaledResolution resolution = new ScaledResolution(this);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    public NetHandlerPlayClient func_147114_u() { return field_71439_g == null ? null : field_71439_g.field_71174_a; }

    public RenderItem func_175599_af() { return renderItem; }

    public boolean func_71356_B() { return field_71455_al; }

    public ServerData func_147104_D() { return field_71422_O; }

    /**
     * One client tick: the open screen takes the queued input; without one, each mouse event and
     * each key event (after the key bindings) is posted on the FML bus.
     */
    public void func_71407_l() throws IOException {
        EventBus bus = FMLCommonHandler.instance().bus();
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) {
            field_71462_r.func_146269_k();
        } else {
            while (Mouse.next()) bus.post(new InputEvent.MouseInputEvent());
            while (Keyboard.next()) {
                KeyBinding.func_74510_a(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                if (Keyboard.getEventKeyState()) KeyBinding.func_74507_a(Keyboard.getEventKey());
                bus.post(new InputEvent.KeyInputEvent());
            }
        }
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}

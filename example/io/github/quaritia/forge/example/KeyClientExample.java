// The start as run here: does FML's part (construct the mod, call init) and the game's part (a
// player, a world, client ticks, one frame's overlay events, Right Shift, Esc) in the stand-in game
// of stubs/, and prints what the mod drew.
package io.github.quaritia.forge.example;

import java.io.File;

import io.github.quaritia.forge.KeyClientForge;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.lwjgl.input.Keyboard;

public final class KeyClientExample {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71412_D = new File(args.length > 0 ? args[0] : "run");
        // The mod is constructed and initialised before any player, world or tick exists, so it is
        // in place for every tick and event below.
        new KeyClientForge().init(new FMLInitializationEvent());

        EntityPlayerSP player = new EntityPlayerSP();
        player.field_71174_a = new NetHandlerPlayClient();
        NetworkPlayerInfo self = new NetworkPlayerInfo();
        player.field_71174_a.field_147310_i.put(player.func_110124_au(), self);
        player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151032_g, 16);
        // The arrow stack and the potion effect give the overlays something to print in the frame
        // below.
        player.func_70690_d(new PotionEffect(1, 900));
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = player;
        mc.field_71455_al = true;
        // Twenty ticks run with the player and world in place before anything is drawn.
        for (int tick = 0; tick < 20; tick++) mc.func_71407_l();

        // Clearing the draw record first keeps the printout to this one frame's overlay.
        GlStateManager.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.CROSSHAIRS));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text());
        print("HUD (one frame)");

        // The press is read by the next tick; the release is queued after that tick, so it is read
        // only at the Esc step, just before the Esc press.
        Keyboard.addEvent(Keyboard.KEY_RSHIFT, true, '\0');
        mc.func_71407_l();
        Keyboard.addEvent(Keyboard.KEY_RSHIFT, false, '\0');
        GlStateManager.drawn.clear();
        // The screen is drawn directly, which needs the screen field that the Right Shift tick
        // set.
        mc.field_71462_r.func_73863_a(0, 0, 1.0F);
        print("Menu opened with Right Shift");

        Keyboard.addEvent(Keyboard.KEY_ESCAPE, true, '\u001b');
        mc.func_71407_l();
        System.out.println("Esc closed the menu (screen: " + mc.field_71462_r + "); profiles:");
        // Each profile is a directory under config/keyclient/profiles of the game directory from
        // the first argument, or of run when none is given.
        File[] profiles = new File(mc.field_71412_D, "config/keyclient/profiles").listFiles();
        // listFiles returns null when the directory does not exist, so an empty array is used and
        // nothing is listed.
        for (File profile : profiles == null ? new File[0] : profiles) System.out.println("  " + new File(profile, "keyclient.json"));
    }

    private static void print(String title) {
        System.out.println("== " + title);
        // Only draws that carry text are printed; rectangles are skipped.
        for (GlStateManager.Drawn drawn : GlStateManager.drawn) if (drawn.text != null) System.out.println("  " + drawn);
    }
}

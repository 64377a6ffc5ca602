/*
 * Gives each JUnit test a fresh game around the mod: a temporary game directory, new settings, an
 * 854 x 480 display, a new player and world, empty input queues and an empty draw record. A test
 * calls start to construct and initialise the mod, then drives it with tick, type, click and
 * wheel, which queue LWJGL input events and run one game tick that reads them all. frame draws
 * either the open screen or the overlay and returns the strings drawn, and saved reads back the
 * player profile JSON that the mod writes under the temporary directory. stop unregisters the mod
 * from both event buses after each test.
 */
package io.github.quaritia.forge;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Plays the game's part around the mod: a fresh game directory, player and world per test. */
abstract class GameTestBase {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    final Minecraft mc = Minecraft.func_71410_x();
    KeyClientForge mod;
    EntityPlayerSP player;
    WorldClient world;

    @Before public void newGame() {
        mc.field_71412_D = dir.getRoot();
        mc.field_71474_y = new GameSettings();
        // No screen is open, so frame draws the overlay until a test opens one.
        mc.field_71462_r = null;
        mc.field_71443_c = 854;
        mc.field_71440_d = 480;
        mc.field_71439_g = player = new EntityPlayerSP();
        mc.field_71441_e = world = new WorldClient();
        // Release events for the keys and buttons the tests press are queued and drained here
        // before any tick, so input left over from an earlier test does not carry over.
        for (int key : new int[]{Keyboard.KEY_C, Keyboard.KEY_W, Keyboard.KEY_RSHIFT}) Keyboard.addEvent(key, false, '\0');
        for (int button = 0; button < 2; button++) Mouse.addEvent(button, false, 0, 0, 0);
        while (Keyboard.next()) continue;
        while (Mouse.next()) continue;
        GlStateManager.drawn.clear();
    }

    /** FML's part: construct the mod and call its init. */
    KeyClientForge start() {
        // Any earlier instance is unregistered first, so a test that starts twice has one mod
        // listening.
        stop();
        mod = new KeyClientForge();
        mod.init(new FMLInitializationEvent());
        return mod;
    }

    @After public void stop() {
        // Tests that never called start have nothing to unregister.
        if (mod == null) return;
        MinecraftForge.EVENT_BUS.unregister(mod);
        FMLCommonHandler.instance().bus().unregister(mod);
    }

    void tick() throws IOException { mc.func_71407_l(); }

    void type(int key) throws IOException {
        // Press and release are both queued before the single tick, so the key goes down and up
        // within that one tick.
        Keyboard.addEvent(key, true, '\0');
        Keyboard.addEvent(key, false, '\0');
        tick();
    }

    void click(int x, int y, int button) throws IOException {
        Mouse.addEvent(button, true, 0, x, y);
        Mouse.addEvent(button, false, 0, x, y);
        tick();
    }

    void wheel(int amount) throws IOException {
        // Button -1 carries no button change, only the wheel amount at position 100,100; the tests
        // use 120 for a notch up and -120 for a notch down.
        Mouse.addEvent(-1, false, amount, 100, 100);
        tick();
    }

    /** Draws one frame: the open screen, or the in-game overlay; returns the strings drawn. */
    List<String> frame() {
        GlStateManager.drawn.clear();
        // With a screen open only the screen is drawn, so overlay strings never show up in that
        // frame.
        if (mc.field_71462_r != null) mc.field_71462_r.func_73863_a(0, 0, 1.0F);
        else MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text());
        List<String> texts = new ArrayList<String>();
        for (GlStateManager.Drawn drawn : GlStateManager.drawn) if (drawn.text != null) texts.add(drawn.text);
        return texts;
    }

    /**
     * Each profile has its own directory; the tests read the one named player.
     */
    File profile(String name) { return new File(dir.getRoot(), "config/keyclient/profiles/" + name + "/keyclient.json"); }

    void write(File file, String json) throws IOException {
        // Parent directories are created so a test can write a profile before the mod has written
        // any.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) { writer.write(json); }
    }

    JsonObject saved() throws IOException {
        // Throws FileNotFoundException if the mod has not written the player profile yet.
        try (FileReader reader = new FileReader(profile("player"))) { return new JsonParser().parse(reader).getAsJsonObject(); }
    }

    /** The saved value at config/path..., or null. */
    JsonElement saved(String... path) throws IOException {
        JsonElement current = saved().get("config");
        // A missing step makes the rest of the walk null instead of throwing, but a present step
        // that is not an object still throws; saved("hud", "fpshud", "enabled") reads
        // config.hud.fpshud.enabled.
        for (String step : path) current = current == null ? null : current.getAsJsonObject().get(step);
        return current;
    }
}

/*
 * Checks the mod's startup and its JSON profile handling against the game and Forge stubs. Each
 * test writes profile files, starts the mod through the base class, and then checks the key
 * bindings, the game settings or the parsed KeyClientConfig. Most tests then save by opening and
 * closing the menu with key presses and read back the written document. The expected saved
 * document keeps booleans and numbers as JSON strings and stores zoom as a divisor of 70. It also
 * keeps keys the mod does not use.
 */
package io.github.quaritia.forge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The start and the config file. */
public class StartAndConfigTest extends GameTestBase {
    /**
     * The profile must be written before start, because start reads it; the returned config is the
     * one that start parsed.
     */
    private KeyClientConfig load(String json) throws IOException {
        write(profile("player"), json);
        return start().config();
    }

    /**
     * Reads the whole file as UTF-8 text, so a test can look for a key name without parsing JSON.
     */
    private static String read(File file) throws IOException { return new String(Files.readAllBytes(file.toPath()), "UTF-8"); }

    /** Right Shift opens the menu, Esc closes it, which saves. */
    private void saveThroughMenu() throws IOException {
        type(Keyboard.KEY_RSHIFT);
        type(Keyboard.KEY_ESCAPE);
    }

    @Test public void startReadsTheNewestProfileRegistersKeysAndListensOnBothBuses() throws IOException {
        write(profile("old"), "{\"config\":{\"rendering\":{\"fullBright\":\"false\"}}}");
        write(profile("new"), "{\"config\":{\"rendering\":{\"fullBright\":\"true\"}}}");
        // The later time (1.5e12 ms against 1.0e12 ms) makes "new" the newest profile, so the
        // choice cannot come from the file names.
        profile("old").setLastModified(1_000_000_000_000L);
        profile("new").setLastModified(1_500_000_000_000L);
        start();

        // Exactly two bindings are expected in the controls list, in this order, both under one
        // category.
        KeyBinding[] keys = mc.field_71474_y.field_74324_K;
        assertEquals(2, keys.length);
        assertEquals("Open KeyClient", keys[0].func_151464_g());
        assertEquals(Keyboard.KEY_RSHIFT, keys[0].func_151463_i());
        assertEquals("KeyClient Zoom", keys[1].func_151464_g());
        assertEquals(Keyboard.KEY_C, keys[1].func_151463_i());
        assertEquals("KeyClient", keys[0].func_151466_e());
        assertEquals("KeyClient", keys[1].func_151466_e());

        // An END client tick on the FML bus applies fullbright; gamma 100 can only come from the
        // "true" in the newer profile.
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals("fullbright from the newer profile", 100.0F, mc.field_71474_y.field_74333_Y, 0.0F);
        // One combo count per attack shows that the handler is registered once on the Forge bus.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, new Entity()));
        assertEquals("one handler call per event", 1, mod.combo());

        saveThroughMenu();
        // The save goes back to the profile that was loaded and leaves the older one untouched.
        assertTrue(read(profile("new")).contains("fpshud"));
        assertFalse(read(profile("old")).contains("fpshud"));
    }

    @Test public void withoutAProfileTheFirstSaveWritesThePlayerProfile() throws IOException {
        start();
        // Starting writes nothing; only the save creates the "player" profile.
        assertFalse(profile("player").exists());
        saveThroughMenu();
        assertEquals("true", saved("hud", "fpshud", "enabled").getAsJsonPrimitive().getAsString());
        // Booleans are saved as the JSON string "true", not as a native boolean.
        assertTrue(saved("hud", "fpshud", "enabled").getAsJsonPrimitive().isString());
    }

    @Test public void configReadsAndSavesTheFabricDocumentKeepingUnknownKeys() throws IOException {
        KeyClientConfig config = load("{\"version\":\"8.0.0\",\"custom\":{\"keep\":\"me\"},\"config\":{"
                + "\"hud\":{\"cpshud\":{\"enabled\":\"true\",\"x\":\"0.25\",\"y\":\"0.5\",\"scale\":\"1.5\",\"background\":\"false\","
                + "\"shadow\":\"false\",\"bgcolor\":\"#11223344;false;1.0\",\"textcolor\":\"FF00FF00\"}},"
                + "\"rendering\":{\"fullBright\":\"true\",\"hide_chat\":\"true\",\"unknown\":\"kept\",\"zoom\":{\"zoomDivisor\":\"4\",\"enabled\":\"false\"}}}}");
        KeyClientConfig.HudSettings cps = config.hud("cpshud");
        assertTrue(config.cps);
        assertEquals(0.25F, cps.x, 0.0F);
        assertEquals(0.5F, cps.y, 0.0F);
        assertEquals(1.5F, cps.scale, 0.0F);
        assertFalse(cps.background);
        assertFalse(cps.shadow);
        // The colour is read from the part before the first ';', as ARGB 0x11223344.
        assertEquals(0x11223344, cps.backgroundColor);
        // A plain hex colour without '#' or suffix is also accepted.
        assertEquals(0xFF00FF00, cps.textColor);
        assertTrue(config.fullbright);
        assertTrue(config.isEnabled("hideChat"));
        // The zoom FOV is 70 divided by the divisor: 70 / 4 = 17.5.
        assertEquals(17.5F, config.zoomFov, 0.0F);
        assertFalse(config.zoom);
        config.speed = true;
        config.setEnabled("pinghud", false);

        saveThroughMenu();
        assertEquals("true", saved("hud", "speedhud", "enabled").getAsString());
        assertEquals("false", saved("hud", "pinghud", "enabled").getAsString());
        assertEquals("false", saved("rendering", "zoom", "enabled").getAsString());
        assertEquals("0.25", saved("hud", "cpshud", "x").getAsString());
        // The colour is saved in the "#AARRGGBB;false;1.0" form, whatever form it was read in.
        assertEquals("#FF00FF00;false;1.0", saved("hud", "cpshud", "textcolor").getAsString());
        assertEquals("true", saved("rendering", "hide_chat").getAsString());
        assertNull(saved("rendering", "hideChat"));
        assertEquals("4.0", saved("rendering", "zoom", "zoomDivisor").getAsString());
        assertEquals("kept", saved("rendering", "unknown").getAsString());
        assertEquals("me", saved().getAsJsonObject("custom").get("keep").getAsString());
    }

    @Test public void zoomDivisorBecomesAFovClampedTo8Through70AndBack() throws IOException {
        // Each row gives the divisor read, the expected FOV and the divisor saved. For "20", 70 /
        // 20 = 3.5, which is clamped to 8, and 70 / 8 = 8.75 is saved. For "0.5", 140 is clamped
        // to 70, so 1.0 is saved. "bad" gives 17.5, and 4.0 is saved.
        String[][] cases = {{"20", "8.0", "8.75"}, {"0.5", "70.0", "1.0"}, {"bad", "17.5", "4.0"}};
        for (String[] c : cases) {
            KeyClientConfig config = load("{\"config\":{\"rendering\":{\"zoom\":{\"zoomDivisor\":\"" + c[0] + "\"}}}}");
            // The input divisor is the failure message, so a failing row can be identified.
            assertEquals(c[0], Float.parseFloat(c[1]), config.zoomFov, 0.0F);
            saveThroughMenu();
            assertEquals(c[0], c[2], saved("rendering", "zoom", "zoomDivisor").getAsString());
        }
    }

    @Test public void nativeJsonValuesAndBadColoursRead() throws IOException {
        KeyClientConfig config = load("{\"config\":{\"hud\":{\"fpshud\":{\"enabled\":false,\"x\":0.5,\"bgcolor\":\"#zz;x\"}},"
                + "\"rendering\":{\"timeChanger\":{\"enabled\":true,\"time\":6000},\"zoom\":{\"zoomDivisor\":2}}}}");
        assertFalse(config.fps);
        assertEquals(0.5F, config.hud("fpshud").x, 0.0F);
        // An unparsable colour leaves this expected fallback in place.
        assertEquals(0xA8121815, config.hud("fpshud").backgroundColor);
        assertTrue(config.timeChanger);
        assertEquals(6000, config.fixedTime);
        // Native JSON numbers are read as well: 70 / 2 = 35.
        assertEquals(35.0F, config.zoomFov, 0.0F);
    }

    @Test public void unreadableJsonGivesABlankDocumentThatTheNextSaveReplaces() throws IOException {
        // Malformed JSON gives the defaults, with fps on and fullbright off.
        KeyClientConfig config = load("{not json");
        assertTrue(config.fps);
        assertFalse(config.fullbright);
        saveThroughMenu();
        // The save replaces the broken file with a full document that carries version "8.0.0".
        assertEquals("8.0.0", saved().get("version").getAsString());
        assertEquals("true", saved("hud", "fpshud", "enabled").getAsString());
    }
}

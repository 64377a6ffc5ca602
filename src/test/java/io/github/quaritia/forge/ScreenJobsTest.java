/*
 * Drives the mod's screens with simulated clicks, drags, wheel notches and keys at fixed GUI
 * coordinates: the module menu opened by Right Shift, each module's settings screen and the HUD
 * layout editor. Each test opens the menu with openMenu, acts through the base class helpers, then
 * checks which screen is open, the strings drawn and where, the mod's config and the saved player
 * profile. Every coordinate follows the layout in the class comment, so changing a panel or card
 * size moves the numbers here.
 */
package io.github.quaritia.forge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The menu, the module settings and the HUD layout editor, in the 427 x 240 GUI of the
 * game's default 854 x 480 display. The menu panel is 387 x 210 at 20,15; its cards are 178 x 36.
 */
public class ScreenJobsTest extends GameTestBase {
    private GuiScreen menu;

    private GuiScreen openMenu() throws IOException {
        start();
        type(Keyboard.KEY_RSHIFT);
        // The menu is kept so tests can check that settings, the editor and Esc lead back to this
        // same screen object.
        return menu = mc.field_71462_r;
    }

    private GlStateManager.Drawn drawnText(String text) {
        frame();
        // The first draw with exactly this text wins; null when it is scrolled out of view or
        // absent.
        for (GlStateManager.Drawn d : GlStateManager.drawn) if (text.equals(d.text)) return d;
        return null;
    }

    private void drag(int fromX, int fromY, int toX, int toY) throws IOException {
        Mouse.addEvent(0, true, 0, fromX, fromY);
        // Press, a move with no button, then release, all read in one tick.
        Mouse.addEvent(-1, false, 0, toX, toY);
        Mouse.addEvent(0, false, 0, toX, toY);
        tick();
    }

    /** Scrolls the menu to the module's row and clicks the left of its card. */
    private void openSettingsOf(String id) throws IOException {
        int index = KeyClientModules.ALL.indexOf(KeyClientModules.find(id));
        // 32 notches up reach the top from any scroll; each notch down then moves one row of two
        // cards, so index 5 takes two notches and is clicked at x 52 + 184.
        for (int i = 0; i < 32; i++) wheel(120);
        for (int i = 0; i < index / 2; i++) wheel(-120);
        // y 100 falls inside the first visible row, whose cards start at y 89.
        click(52 + index % 2 * 184, 100, 0);
    }

    private String savedString(String... path) throws IOException { return saved(path).getAsString(); }

    @Test public void rightShiftOpensTheMenuWhoseCardsToggleAndOpen() throws IOException {
        assertTrue(openMenu() instanceof KeyClientScreen);
        List<String> texts = frame();
        // Long descriptions are cut and end in ..., as CPS's does.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("KEYCLIENT", "HUD LAYOUT", "63 MODULES",
                "FPS", "Live frame rate", "HUD", "CPS", "Mouse clicks pe...", "COMBAT", "Armor HUD")));
        assertFalse(texts.contains("Potions HUD"));

        // x 176 only toggles the first card's module and keeps the menu open; one pixel left, at
        // 175, opens its settings instead.
        click(176, 100, 0);
        assertSame(menu, mc.field_71462_r);
        assertFalse(mod.config().fps);
        assertEquals("false", savedString("hud", "fpshud", "enabled"));
        click(175, 100, 0);
        assertTrue(mc.field_71462_r instanceof KeyClientModuleSettingsScreen);
        assertTrue(frame().contains("FPS"));
        type(Keyboard.KEY_ESCAPE);
        // y 70 in the header hits the HUD LAYOUT button.
        click(120, 70, 0);
        assertTrue(mc.field_71462_r instanceof KeyClientHudEditorScreen);
    }

    @Test public void cardsUseOneColumnBelowA370PxPanel() throws IOException {
        openMenu();
        // The second column's card starts at x 216 and its text 9 px in.
        assertEquals(216 + 9, drawnText("CPS").x);
        // A 640 px display gives a 320 GUI whose 300 px panel is under 370, so the cards stack in
        // one column, 42 px apart; closing and reopening lays the menu out for the new width.
        mc.field_71443_c = 640;
        type(Keyboard.KEY_ESCAPE);
        type(Keyboard.KEY_RSHIFT);
        // A 320 x 240 GUI gives a 300 px panel at 10,15.
        assertEquals(drawnText("FPS").x, drawnText("CPS").x);
        assertEquals(drawnText("FPS").y + 42, drawnText("CPS").y);
    }

    @Test public void theWheelMovesOneRowWithinTheList() throws IOException {
        openMenu();
        // Already at the top, a notch up changes nothing.
        wheel(120);
        assertEquals(41, drawnText("FPS").x);
        // One notch down scrolls the first row out, so FPS is gone and Ping takes its place.
        wheel(-120);
        assertNull(drawnText("FPS"));
        assertEquals(41, drawnText("Ping").x);
        // Forty notches overshoot; the list stops at its end with module 62 in the third row, at
        // 89 + 2 × 42 plus a 7 px text inset.
        for (int i = 0; i < 40; i++) wheel(-120);
        String last = KeyClientModules.ALL.get(62).name, first = KeyClientModules.ALL.get(57).name;
        assertEquals(41, drawnText(first).x);
        assertEquals(89 + 2 * 42 + 7, drawnText(last).y);
    }

    @Test public void theCloseBoxEscAndRightShiftCloseTheMenuAndSave() throws IOException {
        for (int way = 0; way < 3; way++) {
            openMenu();
            // Deleting the profile first means its presence afterwards shows that closing saved
            // it.
            profile("player").delete();
            // 390,20 is the close box at the panel's top right.
            if (way == 0) click(390, 20, 0);
            else type(way == 1 ? Keyboard.KEY_ESCAPE : Keyboard.KEY_RSHIFT);
            assertNull(mc.field_71462_r);
            assertTrue(profile("player").isFile());
        }
    }

    @Test public void moduleSettingsChangeAndSaveAndGoBackToTheMenu() throws IOException {
        openMenu();
        click(100, 100, 0);
        List<String> texts = frame();
        assertTrue(texts.containsAll(Arrays.asList("FPS", "Enabled", "Scale", "100%", "Glass background", "Text shadow",
                "Position X", "Position Y", "RESET POSITION")));
        // The panel is 342 x 204 at 42,18: rows start at y 61 and repeat every 24 px; clicks right
        // of x 326 raise a value.
        click(326, 90, 0);
        assertEquals(1.1F, mod.config().hud("fpshud").scale, 0.0001F);
        assertEquals("1.1", savedString("hud", "fpshud", "scale"));
        // y 66 lies in the Enabled row, the first row, which starts at 61.
        click(100, 66, 0);
        assertEquals("false", savedString("hud", "fpshud", "enabled"));
        // A width change made while in settings is picked up when Esc returns to the menu.
        mc.field_71443_c = 640;
        type(Keyboard.KEY_ESCAPE);
        assertSame(menu, mc.field_71462_r);
        assertEquals("the menu is laid out again", drawnText("FPS").x, drawnText("CPS").x);
    }

    @Test public void hudValueRowsStayInTheirRangesAndTogglesFlip() throws IOException {
        openMenu();
        click(100, 100, 0);
        KeyClientConfig.HudSettings fps = mod.config().hud("fpshud");
        // Six lowers from 1.0 would reach 0.4 and stop at 0.5; sixteen raises would reach 2.1 and
        // stop at 2.0.
        for (int i = 0; i < 6; i++) click(325, 90, 0);
        assertEquals(0.5F, fps.scale, 0.0001F);
        for (int i = 0; i < 16; i++) click(350, 90, 0);
        assertEquals(2.0F, fps.scale, 0.0001F);
        // The rows at 114 and 138 are Glass background and Text shadow, and each click flips one.
        click(100, 114, 0);
        click(100, 138, 0);
        assertFalse(fps.background);
        assertFalse(fps.shadow);
        assertEquals("false", savedString("hud", "fpshud", "shadow"));
        click(100, 162, 0);
        assertEquals(0.0F, fps.x, 0.0F);
        fps.y = 0.99F;
        // 0.99 plus one step would pass 1.0, so it stops at 1.0.
        click(350, 186, 0);
        assertEquals(1.0F, fps.y, 0.0F);
        click(100, 210, 0);
        assertEquals(0.01F, fps.x, 0.0F);
        assertEquals(0.01F, fps.y, 0.0F);
        assertEquals("0.01", savedString("hud", "fpshud", "y"));
        // A click at 360,20 in the header leads back to the menu.
        click(360, 20, 0);
        assertSame(menu, mc.field_71462_r);
    }

    @Test public void zoomAndTimeChangerRowsStayInTheirRanges() throws IOException {
        openMenu();
        openSettingsOf("zoom");
        assertTrue(frame().containsAll(Arrays.asList("Zoom FOV", "18 deg", "Animation speed", "7.5x", "Scroll to adjust",
                "Scroll step", "1.0", "Reduce sensitivity", "Smooth camera", "Toggle mode")));
        KeyClientConfig config = mod.config();
        // Lowering stops at 8 and raising at 70, the same range the wheel keeps.
        for (int i = 0; i < 4; i++) click(100, 90, 0);
        assertEquals(8.0F, config.zoomFov, 0.0F);
        for (int i = 0; i < 24; i++) click(350, 90, 0);
        assertEquals(70.0F, config.zoomFov, 0.0F);
        // zoomSpeed stops at 10 and zoomScrollStep at 0.25 however many more clicks follow.
        for (int i = 0; i < 6; i++) click(350, 114, 0);
        assertEquals(10.0F, config.zoomSpeed, 0.0F);
        for (int i = 0; i < 5; i++) click(100, 162, 0);
        assertEquals(0.25F, config.zoomScrollStep, 0.0F);
        // The four toggle rows each flip once: scrolling and sensitivity reduction go off, smooth
        // camera and toggle mode go on.
        for (int y : new int[]{138, 186, 210, 234}) click(100, y, 0);
        assertFalse(config.zoomScrolling);
        assertFalse(config.zoomDecreaseSensitivity);
        assertTrue(config.zoomSmoothCamera);
        assertTrue(config.zoomToggle);
        assertEquals("true", savedString("rendering", "zoom", "toggle"));
        type(Keyboard.KEY_RSHIFT);

        openSettingsOf("timeChanger");
        // 150 px tall at 42,45: the world time row is at y 112.
        click(100, 115, 0);
        // From 23500 a raise of 1000 passes 24000 and wraps to 500.
        assertEquals(23000, config.fixedTime);
        assertEquals("23000", savedString("rendering", "timeChanger", "time"));
        config.fixedTime = 23500;
        click(350, 115, 0);
        assertEquals(500, config.fixedTime);

        type(Keyboard.KEY_ESCAPE);
        openSettingsOf("hideChat");
        List<String> texts = frame();
        assertTrue(texts.contains("Enabled"));
        assertFalse(texts.contains("World time") || texts.contains("Scale") || texts.contains("Zoom FOV"));
        // hideChat's panel has only the Enabled row, here at y 91.
        click(100, 91, 0);
        assertTrue(config.isEnabled("hideChat"));
        assertEquals("true", savedString("rendering", "hide_chat"));
    }

    @Test public void hudLayoutEditorDragsACardAndSavesOnRelease() throws IOException {
        openMenu();
        click(120, 70, 0);
        List<String> texts = frame();
        assertTrue(texts.containsAll(Arrays.asList("HUD LAYOUT", "DONE", "FPS", "Ping", "Armor HUD", "Potions HUD", "Crosshair", "Scoreboard")));
        assertFalse(texts.contains("CPS"));
        profile("player").delete();
        // Armor HUD's 82 x 31 card is at 248,171; grabbed 12,9 inside it.
        Mouse.addEvent(0, true, 0, 260, 180);
        Mouse.addEvent(-1, false, 0, 100, 150);
        tick();
        assertFalse("saved on release", profile("player").isFile());
        Mouse.addEvent(0, false, 0, 100, 150);
        tick();
        KeyClientConfig.HudSettings armor = mod.config().hud("armorhud");
        // Positions are stored as fractions of the room the card can move in: x over 427 - 82 =
        // 345 and y over 240 - 31 = 209.
        assertEquals(88.0F / 345.0F, armor.x, 0.0F);
        assertEquals(140.0F / 209.0F, armor.y, 0.0F);
        assertEquals(Float.toString(armor.x), savedString("hud", "armorhud", "x"));
        // The card's text is drawn 6 px inside its new top left corner at 88,140.
        assertEquals(94, drawnText("Armor HUD").x);
        assertEquals(146, drawnText("Armor HUD").y);
    }

    @Test public void editorClampsBelowTheHeaderAndLinksToSettingsAndBack() throws IOException {
        openMenu();
        click(120, 70, 0);
        GuiScreen editor = mc.field_71462_r;
        // Dragged far past the top left, x stops at 0 and y at 36 px, below the header.
        drag(260, 180, -100, -100);
        KeyClientConfig.HudSettings armor = mod.config().hud("armorhud");
        assertEquals(0.0F, armor.x, 0.0F);
        assertEquals(36.0F / 209.0F, armor.y, 0.0F);

        // A right click on the moved card, now at 0,36, opens that module's settings rather than
        // dragging it.
        click(20, 50, 1);
        assertTrue(mc.field_71462_r instanceof KeyClientModuleSettingsScreen);
        assertTrue(frame().contains("ARMOR HUD"));
        type(Keyboard.KEY_ESCAPE);
        assertSame(editor, mc.field_71462_r);
        for (int way = 0; way < 3; way++) {
            // func_147108_a puts the same editor back each round, so the three ways of leaving it
            // can be checked in turn; each returns to the menu and saves.
            mc.func_147108_a(editor);
            profile("player").delete();
            if (way == 0) click(400, 10, 0);
            else type(way == 1 ? Keyboard.KEY_ESCAPE : Keyboard.KEY_RSHIFT);
            assertSame(menu, mc.field_71462_r);
            assertTrue(profile("player").isFile());
        }
    }
}

/*
 * Checks the mod's in-game behaviour through the game's own hooks: overlays drawn by posting the
 * overlay text event, cancelling of the crosshair, chat and fire overlays, zoom and the other
 * tweaks applied on ticks, and the live figures for clicks, speed, TPS, reach and combo. Each test
 * calls start, switches modules through mod.config(), sets game fields directly, then ticks, posts
 * an event or draws a frame. Results are read from the game's settings and entity fields, the
 * strings and rectangles in GlStateManager.drawn, the mod's getters and the saved profile.
 */
package io.github.quaritia.forge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** The in-game jobs, driven by the game's ticks, input and events. */
public class InGameJobsTest extends GameTestBase {
    private GameSettings settings() { return mc.field_71474_y; }

    /**
     * The bus returns true when a handler cancelled the event, which is how the tests see a
     * cancellation.
     */
    private boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    /**
     * All four edges must match exactly; a rectangle off by one pixel does not count.
     */
    private boolean drewRect(int left, int top, int right, int bottom) {
        for (GlStateManager.Drawn d : GlStateManager.drawn) if (d.x == left && d.y == top && d.right == right && d.bottom == bottom) return true;
        return false;
    }

    @Test public void hudOverlaysShowTheGameState() throws IOException {
        start();
        // Every module flagged hud is switched on, so one frame shows all of the overlays
        // together.
        for (KeyClientModules.Definition d : KeyClientModules.ALL) if (d.hud) mod.config().setEnabled(d.id, true);
        player.field_71174_a = new NetHandlerPlayClient();
        NetworkPlayerInfo self = new NetworkPlayerInfo();
        // The player's own entry gets 42, shown as PING 42 ms; with the random second entry the
        // map holds two, shown as PLAYERS 2.
        self.func_178838_a(42);
        player.field_71174_a.field_147310_i.put(player.func_110124_au(), self);
        player.field_71174_a.field_147310_i.put(UUID.randomUUID(), new NetworkPlayerInfo());
        mc.field_71422_O = new ServerData("Server", "play.example.net", false);
        player.field_70165_t = 12.4;
        player.field_70163_u = 64;
        player.field_70161_v = -7.6;
        player.field_70177_z = 90;
        player.field_71068_ca = 5;
        // Progress 0.456 shows as 46%, that is 45.6 rounded to the nearest percent.
        player.field_71106_cc = 0.456F;
        player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151032_g, 16);
        // 16 arrows in slot 0 plus 5 in slot 9 show as ARROWS 21, while HELD shows only slot 0's
        // stack of 16.
        player.field_71071_by.field_70462_a[9] = new ItemStack(Items.field_151032_g, 5);
        player.field_71071_by.field_70460_b[3] = new ItemStack(new Item().func_77655_b("helmetIron"), 1);
        // Duration 1500 shows as 1:15: 1500 / 20 = 75 seconds.
        player.func_70690_d(new PotionEffect(1, 1500));
        // Time 30000 shows as DAY 2: 30000 / 24000 is one whole day passed, counted from day 1.
        world.func_72877_b(30000);
        world.field_72996_f.add(player);
        // One name in this list shows as PACKS 1.
        settings().field_151453_l.add("Faithful");
        Keyboard.addEvent(Keyboard.KEY_W, true, 'w');

        List<String> texts = frame();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("FPS  0", "PING  42 ms", "XYZ  12 / 64 / -8", "CPS  0 | 0",
                "SPEED  0.0 b/s", "IP  play.example.net", "KEYCLIENT", "REACH  0.00", "COMBO  0", "PLAYERS  2",
                "COMPASS  W  90 deg", "TPS  20.0", "DAY  2", "XP  5  46%", "ARROWS  21", "HELD  item.arrow.name x16",
                "SPRINT  OFF", "ENTITIES  1", "PACKS  1", "potion.moveSpeed  1:15", "W", "A", "S", "D", "LMB", "RMB", "5")));
        // Clock and memory figures change from run to run, so only their shapes are matched.
        assertTrue(texts.toString().matches(".*\\d\\d:\\d\\d:\\d\\d.*MEM  \\d+ / \\d+ MB.*"));
        int items = 0;
        for (GlStateManager.Drawn d : GlStateManager.drawn) if ("item".equals(d.kind)) items++;
        assertEquals("helmet in the armour panel, arrows in the inventory panel", 2, items);
    }

    @Test public void overlayIsDrawnAtItsPlaceAndScale() {
        start();
        KeyClientConfig.HudSettings fps = mod.config().hud("fpshud");
        // x and y of 1.0 put the box flush against the right and bottom edges: 427 - 96 = 331 and
        // 240 - 30 = 210.
        fps.x = 1.0F;
        fps.y = 1.0F;
        fps.scale = 2.0F;
        frame();
        // "FPS  0" is 36 px + 12 = 48 px wide and 15 tall, 96 x 30 at scale 2, in a 427 x 240 GUI.
        assertTrue(drewRect(331, 210, 427, 240));
        assertTrue(drewRect(345, 218, 417, 234));
    }

    @Test public void overlaysDrawNothingWithF1OrWithoutAPlayerAndOnlyWhenEnabled() {
        start();
        assertTrue(frame().contains("FPS  0"));
        assertFalse(frame().contains("CPS  0 | 0"));
        mod.config().setEnabled("fpshud", false);
        assertFalse(frame().contains("FPS  0"));
        // With field_74330_P set, as with no player below, the draw record stays completely empty,
        // not merely free of text.
        settings().field_74330_P = true;
        frame();
        assertTrue(GlStateManager.drawn.isEmpty());
        settings().field_74330_P = false;
        mc.field_71439_g = null;
        frame();
        assertTrue(GlStateManager.drawn.isEmpty());
    }

    @Test public void crosshairAndChatAreCancelledOnlyWhenTheirModuleIsOn() {
        start();
        RenderGameOverlayEvent.ElementType crosshairs = RenderGameOverlayEvent.ElementType.CROSSHAIRS;
        RenderGameOverlayEvent.ElementType chat = RenderGameOverlayEvent.ElementType.CHAT;
        GlStateManager.drawn.clear();
        // The crosshair event is cancelled even under default settings, and the mod draws a pixel
        // at 213,120, half of 427 x 240 rounded down.
        assertTrue(post(new RenderGameOverlayEvent.Pre(crosshairs)));
        assertTrue("the centre pixel", drewRect(213, 120, 214, 121));
        assertFalse(post(new RenderGameOverlayEvent.Pre(chat)));

        mod.config().setEnabled("crosshairhud", false);
        mod.config().setEnabled("hideChat", true);
        GlStateManager.drawn.clear();
        // With crosshairhud off the event goes through and the mod draws nothing in its place.
        assertFalse(post(new RenderGameOverlayEvent.Pre(crosshairs)));
        assertTrue(GlStateManager.drawn.isEmpty());
        assertTrue(post(new RenderGameOverlayEvent.Pre(chat)));
    }

    @Test public void lowFireCancelsOnlyTheFireOverlayAndDrawsALowBand() {
        start();
        assertFalse(post(new RenderBlockOverlayEvent(RenderBlockOverlayEvent.OverlayType.FIRE)));
        mod.config().setEnabled("lowFire", true);
        GlStateManager.drawn.clear();
        // Water passes through untouched with lowFire on; only fire is cancelled.
        assertFalse(post(new RenderBlockOverlayEvent(RenderBlockOverlayEvent.OverlayType.WATER)));
        assertTrue(GlStateManager.drawn.isEmpty());
        assertTrue(post(new RenderBlockOverlayEvent(RenderBlockOverlayEvent.OverlayType.FIRE)));
        // The band is the bottom 240 / 9 = 26 px of the 427 x 240 GUI.
        assertTrue(drewRect(0, 214, 427, 240));
        // No draw starts more than 14 px above the band's top at 214, so the fire that is drawn
        // stays low on the screen.
        for (GlStateManager.Drawn d : GlStateManager.drawn) assertTrue(d.y >= 214 - 14);
    }

    @Test public void zoomHeldEasesToTheZoomFovAndRestoresOnRelease() throws IOException {
        start();
        // Smooth camera is switched on so the test can see field_74326_T set while zoomed and
        // cleared after.
        mod.config().zoomSmoothCamera = true;
        // C is queued as pressed with no release, so every following tick sees it held.
        Keyboard.addEvent(Keyboard.KEY_C, true, 'c');
        tick();
        // Speed 7.5 moves 0.625 of the gap each tick: 70 toward 17.5 gives 37.1875.
        assertEquals(37.1875F, settings().field_74334_X, 0.0001F);
        assertTrue(settings().field_74326_T);
        // Divisor 70 / 17.5 = 4, so sensitivity 0.5 falls by 16.
        assertEquals(0.5F / 16, settings().field_74341_c, 0.0F);
        // Each further tick leaves 0.375 of the gap: about 19.69, then 7.38, 2.77, 1.04, 0.39,
        // 0.15, 0.055, 0.02, so within ten ticks it falls under 0.05 and snaps to 17.5.
        for (int i = 0; i < 10; i++) tick();
        assertEquals("the last 0.05 snaps", 17.5F, settings().field_74334_X, 0.0F);

        Keyboard.addEvent(Keyboard.KEY_C, false, 'c');
        // On release the FOV goes straight back to 70 in one tick rather than easing, and
        // sensitivity and smooth camera are restored with it.
        tick();
        assertEquals(70.0F, settings().field_74334_X, 0.0F);
        assertEquals(0.5F, settings().field_74341_c, 0.0F);
        assertFalse(settings().field_74326_T);
    }

    @Test public void zoomToggleModeScreensAndOptionsOff() throws IOException {
        start();
        KeyClientConfig config = mod.config();
        config.zoomToggle = true;
        // With sensitivity reduction off, field_74341_c stays at 0.5 while zoomed.
        config.zoomDecreaseSensitivity = false;
        type(Keyboard.KEY_C);
        for (int i = 0; i < 10; i++) tick();
        assertEquals("still zoomed after release", 17.5F, settings().field_74334_X, 0.0F);
        assertEquals(0.5F, settings().field_74341_c, 0.0F);
        assertFalse(settings().field_74326_T);
        type(Keyboard.KEY_C);
        assertEquals(70.0F, settings().field_74334_X, 0.0F);

        config.zoomToggle = false;
        // The tick that reads the C press has a screen open; closing the screen while C stays held
        // does not start zoom on the next tick.
        mc.field_71462_r = new GuiScreen();
        Keyboard.addEvent(Keyboard.KEY_C, true, 'c');
        tick();
        mc.field_71462_r = null;
        tick();
        assertEquals("no zoom while a screen is open", 70.0F, settings().field_74334_X, 0.0F);
    }

    @Test public void wheelWhileZoomedChangesTheZoomFovWithin8To70AndSaves() throws IOException {
        start();
        for (int i = 0; i < 3; i++) wheel(120);
        assertEquals("not zoomed: the wheel is left alone", 17.5F, mod.config().zoomFov, 0.0F);
        Keyboard.addEvent(Keyboard.KEY_C, true, 'c');
        tick();
        // One notch down raises 17.5 by 3 to 20.5, so the three notches taken before zooming added
        // nothing.
        wheel(-120);
        assertEquals("earlier hotbar scrolling is not counted", 20.5F, mod.config().zoomFov, 0.0F);
        // The profile stores the divisor 70 / zoomFov rather than the FOV itself, here 70 / 20.5.
        assertEquals(Float.toString(70F / 20.5F), saved("rendering", "zoom", "zoomDivisor").getAsString());
        Mouse.addEvent(-1, false, 120, 100, 100);
        // Two notches queued before one tick are both applied: 20.5 - 2 × 3 = 14.5; three more
        // would reach 5.5 and stop at 8, and 69 + 3 stops at 70.
        wheel(120);
        assertEquals("two notches in one tick, two steps", 14.5F, mod.config().zoomFov, 0.0F);
        for (int i = 0; i < 3; i++) wheel(120);
        assertEquals(8.0F, mod.config().zoomFov, 0.0F);
        mod.config().zoomFov = 69.0F;
        wheel(-120);
        assertEquals(70.0F, mod.config().zoomFov, 0.0F);
    }

    @Test public void tickTweaksApplyAndRestore() throws IOException {
        start();
        KeyClientConfig config = mod.config();
        for (String id : new String[]{"fullbright", "timeChanger", "togglesprint", "noRain", "noHurtCam", "minimalViewBob"}) config.setEnabled(id, true);
        config.setEnabled("particles", false);
        config.fixedTime = 18000;
        settings().field_74333_Y = 0.4F;
        // field_74362_aa starts at 1, becomes 2 while particles are off and returns to 1 once they
        // are back on.
        settings().field_74362_aa = 1;
        // Rain at 1.0 is what noRain must bring down to 0.
        world.func_72894_k(1.0F);
        player.field_70737_aN = 10;
        // field_74701_bs at 1.0 counts as moving forward, which togglesprint needs; the next test
        // shows 0 and -1.0 give no sprint.
        player.field_70701_bs = 1.0F;
        tick();
        assertEquals(100.0F, settings().field_74333_Y, 0.0F);
        assertEquals(18000L, world.func_72820_D());
        assertTrue(player.func_70051_ag());
        assertEquals(0.0F, world.func_72867_j(1.0F), 0.0F);
        assertEquals(0, player.field_70737_aN);
        assertFalse(settings().field_74336_f);
        assertEquals(2, settings().field_74362_aa);

        for (String id : new String[]{"fullbright", "minimalViewBob"}) config.setEnabled(id, false);
        config.setEnabled("particles", true);
        // Only the switched-off tweaks restore; timeChanger, togglesprint, noRain and noHurtCam
        // stay on.
        tick();
        assertEquals(0.4F, settings().field_74333_Y, 0.0F);
        assertTrue(settings().field_74336_f);
        assertEquals(1, settings().field_74362_aa);
    }

    @Test public void tweaksRestoreOnlyWhatTheySavedAndSprintOnlyMovingForward() throws IOException {
        start();
        mod.config().toggleSprint = true;
        settings().field_74333_Y = 0.7F;
        settings().field_74336_f = false;
        settings().field_74362_aa = 1;
        tick();
        // With fullbright and the particle and view-bob tweaks never on, nothing was saved, so the
        // values set above are left as they are.
        tick();
        assertEquals(0.7F, settings().field_74333_Y, 0.0F);
        assertFalse(settings().field_74336_f);
        assertEquals(1, settings().field_74362_aa);
        assertFalse("standing still", player.func_70051_ag());
        player.field_70701_bs = -1.0F;
        tick();
        assertFalse("walking backwards", player.func_70051_ag());
    }

    @Test public void noSprintFovDropsTheSprintBoostButNotTheHandPass() {
        start();
        settings().field_74334_X = 90.0F;
        player.func_70031_b(true);
        // 90 × 1.15 = 103.5 is the game's own sprint boost.
        assertEquals("the game's own sprint FOV", 103.5F, mc.field_71460_t.func_78481_a(0.0F, true), 0.001F);
        mod.config().setEnabled("noSprintFov", true);
        assertEquals(90.0F, mc.field_71460_t.func_78481_a(0.0F, true), 0.0F);
        assertEquals("hand pass untouched", 70.0F, mc.field_71460_t.func_78476_b(0.0F, 2), 0.0F);
    }

    @Test public void noSprintFovKeepsTheUnderwaterAndDeathAdjustments() {
        start();
        mod.config().setEnabled("noSprintFov", true);
        player.func_70031_b(true);
        player.field_70171_ac = true;
        // Under water the default 70 becomes 60 even though sprinting is ignored.
        assertEquals(60.0F, mc.field_71460_t.func_78481_a(0.0F, true), 0.0001F);
        player.field_70171_ac = false;
        player.func_70606_j(0.0F);
        player.field_70725_aQ = 500;
        // The death adjustment still halves 70 to 35 here.
        assertEquals(35.0F, mc.field_71460_t.func_78481_a(0.0F, true), 0.0001F);
    }

    @Test public void liveFiguresAreCountedAndShown() throws Exception {
        start();
        for (String id : new String[]{"cpshud", "speedhud", "tpshud"}) mod.config().setEnabled(id, true);
        tick();
        // Two left presses and one right press, each down and up on separate ticks, show as CPS 2
        // | 1.
        for (int button : new int[]{0, 0, 1}) {
            Mouse.addEvent(button, true, 0, 0, 0);
            tick();
            Mouse.addEvent(button, false, 0, 0, 0);
            tick();
        }
        player.field_70165_t = 1.2;
        player.field_70161_v = 0.5;
        world.func_82738_a(5);
        Thread.sleep(1000);
        tick();
        // The first sample after func_82738_a(5) only sets the baseline, so TPS stays at 20.0.
        assertEquals("the first TPS sample is a baseline", 20.0, mod.estimatedTps(), 0.0);
        // 1.3 blocks over a little more than a second.
        assertTrue(mod.speedBlocksPerSecond() > 1.0 && mod.speedBlocksPerSecond() <= 1.3);
        List<String> texts = frame();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("CPS  2 | 1", "TPS  20.0")) && texts.toString().contains("SPEED  1."));
        // 24 - 5 = 19 ticks over a little more than a second gives a TPS between 15 and 19.
        world.func_82738_a(24);
        Thread.sleep(1000);
        tick();
        assertTrue(mod.estimatedTps() > 15 && mod.estimatedTps() <= 19);

        // 976 ticks in about a second is capped at 20.
        world.func_82738_a(1000);
        Thread.sleep(1000);
        tick();
        assertEquals(20.0, mod.estimatedTps(), 0.0);
        // Going back from 1000 to 0, a negative count, gives 0.
        world.func_82738_a(0);
        Thread.sleep(1000);
        tick();
        assertEquals(0.0, mod.estimatedTps(), 0.0);
    }

    @Test public void reachAndComboCountOnlyThisPlayersHitsAndResetOnlyWhenItIsHurt() {
        start();
        EntityPlayer other = new EntityPlayer();
        EntityLivingBase target = new EntityLivingBase();
        target.field_70165_t = 3.0;
        // The target is 3 and 4 blocks away on two axes from the player, so its reach is sqrt(9 +
        // 16) = 5.
        target.field_70163_u = 4.0;
        post(new AttackEntityEvent(player, target));
        post(new AttackEntityEvent(player, target));
        // A hit by another player on this player is not counted, so combo stays 2.
        post(new AttackEntityEvent(other, player));
        assertEquals(5.0, mod.lastReach(), 0.0001);
        assertEquals(2, mod.combo());
        // The target being hurt leaves combo alone; only this player being hurt resets it.
        post(new LivingHurtEvent(target));
        assertEquals(2, mod.combo());
        mod.config().setEnabled("reachhud", true);
        mod.config().setEnabled("combohud", true);
        assertTrue(frame().containsAll(Arrays.asList("REACH  5.00", "COMBO  2")));
        post(new LivingHurtEvent(player));
        assertEquals(0, mod.combo());
    }
}

/*
 * Client-side mod entry point that ties key bindings, per-tick logic and render hooks to one
 * shared state object. init loads the config, registers two key bindings and subscribes the
 * instance to both event buses. After that, each client tick drives the zoom state machine and
 * applies the enabled config toggles to the game settings. It also samples clicks, horizontal
 * speed and the world-time rate, which the getters expose to KeyClientHud. Settings the mod
 * overrides are saved on first override, using -1 or null to mean nothing saved, and are written
 * back when the option turns off.
 */
package io.github.quaritia.forge;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@Mod(
        modid = KeyClientForge.MOD_ID,
        name = "KeyClient",
        version = KeyClientForge.VERSION,
        clientSideOnly = true,
        acceptedMinecraftVersions = "[1.8.9]"
)
public final class KeyClientForge {
    static final String MOD_ID = "keyclient";
    static final String VERSION = "3.2.1-beta.3+1.8.9";
    /**
     * Captured once at class load; every handler reads game state through this reference.
     */
    static final Minecraft MC = Minecraft.func_71410_x();

    /**
     * Set by init, so get() returns null until init has run.
     */
    private static KeyClientForge instance;

    private KeyClientConfig config;
    private KeyBinding menuKey;
    private KeyBinding zoomKey;
    private boolean leftDown;
    private boolean rightDown;
    private boolean zooming;
    private boolean zoomToggled;
    /**
     * -1 means no pre-zoom value is held; restoreZoomOptions resets to it and
     * updateZoomSensitivity checks it.
     */
    private float savedFov = -1.0F;
    private float savedMouseSensitivity = -1.0F;
    private boolean savedSmoothCamera;
    private double savedGamma = -1.0;
    private long lastSecond = System.currentTimeMillis();
    /**
     * Raw counts for the current one-second window; the display fields hold the last completed
     * window.
     */
    private int leftClicks;
    private int rightClicks;
    private int displayLeftCps;
    private int displayRightCps;
    private double lastX;
    private double lastZ;
    /**
     * Recomputed at most every 250 ms from X/Z displacement only, so vertical motion is ignored.
     */
    private double speedBlocksPerSecond;
    private long lastSpeedSample;
    private double lastReach;
    private int combo;
    /**
     * Stays at 20 until two one-second windows have passed with a world present.
     */
    private double estimatedTps = 20.0D;
    private long lastWorldTime = -1L;
    /**
     * Null means the mod has not overridden the setting.
     */
    private Boolean savedViewBobbing;
    private Integer savedParticleSetting;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        instance = this;
        // Loaded before registering handlers, since every handler reads config.
        config = KeyClientConfig.load(MC.field_71412_D);
        menuKey = new KeyBinding("Open KeyClient", Keyboard.KEY_RSHIFT, "KeyClient");
        zoomKey = new KeyBinding("KeyClient Zoom", Keyboard.KEY_C, "KeyClient");
        ClientRegistry.registerKeyBinding(menuKey);
        ClientRegistry.registerKeyBinding(zoomKey);
        // Registered on both buses so each handler receives its events from whichever bus posts
        // them.
        MinecraftForge.EVENT_BUS.register(this);
        FMLCommonHandler.instance().bus().register(this);
    }

    static KeyClientForge get() {
        return instance;
    }

    KeyClientConfig config() {
        return config;
    }

    void save() {
        config.save();
    }

    int leftCps() {
        return displayLeftCps;
    }

    int rightCps() {
        return displayRightCps;
    }

    double speedBlocksPerSecond() {
        return speedBlocksPerSecond;
    }

    double lastReach() {
        return lastReach;
    }

    int combo() {
        return combo;
    }

    double estimatedTps() {
        return estimatedTps;
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (menuKey.func_151468_f()) {
            MC.func_147108_a(new KeyClientScreen());
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire in START and END phases; returning here makes the logic run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The previous state is kept so the branches below can tell zoom starting, continuing and
        // ending apart.
        boolean wasZooming = zooming;
        // Clearing the latch means re-enabling zoom does not start already zoomed.
        if (!config.zoom) {
            zoomToggled = false;
        }
        if (config.zoom && config.zoomToggle && MC.field_71462_r == null && zoomKey.func_151468_f()) {
            zoomToggled = !zoomToggled;
        }
        // Toggle mode follows the latched flag, otherwise the held key; in both cases zoom is off
        // while MC.field_71462_r is non-null.
        zooming = config.zoom && MC.field_71462_r == null && (config.zoomToggle ? zoomToggled : zoomKey.func_151470_d());
        // Order matters: apply saves the unzoomed FOV before updateZoomCamera moves it, and
        // restore writes it back on the falling edge.
        if (zooming && !wasZooming) {
            applyZoomOptions();
        }
        if (zooming) {
            updateZoomCamera();
        }
        if (!zooming && wasZooming) {
            restoreZoomOptions();
        }

        boolean nextLeft = Mouse.isButtonDown(0);
        boolean nextRight = Mouse.isButtonDown(1);
        // Only rising edges between ticks count, so a held button counts once.
        if (nextLeft && !leftDown) leftClicks++;
        if (nextRight && !rightDown) rightClicks++;
        leftDown = nextLeft;
        rightDown = nextRight;

        long now = System.currentTimeMillis();
        if (now - lastSecond >= 1000L) {
            // Floored at 1 so the division cannot be by zero. Example: 19 ticks over 1000 ms gives
            // 19; 25 ticks over 1050 ms gives about 23.8, clamped to 20.
            long elapsed = Math.max(1L, now - lastSecond);
            displayLeftCps = leftClicks;
            displayRightCps = rightClicks;
            leftClicks = 0;
            rightClicks = 0;
            if (MC.field_71441_e != null) {
                long worldTime = MC.field_71441_e.func_82737_E();
                // The first window only records a baseline.
                if (lastWorldTime >= 0L) {
                    estimatedTps = Math.max(0.0D, Math.min(20.0D, (worldTime - lastWorldTime) * 1000.0D / elapsed));
                }
                lastWorldTime = worldTime;
            }
            lastSecond = now;
        }

        if (config.fullbright) {
            // Captures the user's value only once; without the check later ticks would save the
            // overridden 100.
            if (savedGamma < 0.0D) {
                savedGamma = MC.field_71474_y.field_74333_Y;
            }
            MC.field_71474_y.field_74333_Y = 100.0F;
        } else if (savedGamma >= 0.0D) {
            MC.field_71474_y.field_74333_Y = (float) savedGamma;
            savedGamma = -1.0D;
        }

        if (config.timeChanger && MC.field_71441_e != null) {
            // Rewritten every tick while the option is enabled.
            MC.field_71441_e.func_72877_b(config.fixedTime);
        }

        // Sets sprint only while field_70701_bs is positive; this code never clears it.
        if (config.toggleSprint && MC.field_71439_g != null && MC.field_71439_g.field_70701_bs > 0.0F) {
            MC.field_71439_g.func_70031_b(true);
        }

        if (config.isEnabled("noRain") && MC.field_71441_e != null) {
            MC.field_71441_e.func_72894_k(0.0F);
        }
        if (config.isEnabled("noHurtCam") && MC.field_71439_g != null) {
            MC.field_71439_g.field_70737_aN = 0;
        }
        if (config.isEnabled("minimalViewBob")) {
            // Same save-once, restore-on-disable pattern as gamma above.
            if (savedViewBobbing == null) {
                savedViewBobbing = MC.field_71474_y.field_74336_f;
            }
            MC.field_71474_y.field_74336_f = false;
        } else if (savedViewBobbing != null) {
            MC.field_71474_y.field_74336_f = savedViewBobbing;
            savedViewBobbing = null;
        }
        // Inverted check: the override to 2 applies when "particles" is disabled.
        if (!config.isEnabled("particles")) {
            if (savedParticleSetting == null) {
                savedParticleSetting = MC.field_71474_y.field_74362_aa;
            }
            MC.field_71474_y.field_74362_aa = 2;
        } else if (savedParticleSetting != null) {
            MC.field_71474_y.field_74362_aa = savedParticleSetting;
            savedParticleSetting = null;
        }

        if (MC.field_71439_g != null && now - lastSpeedSample >= 250L) {
            // A lastSpeedSample of 0 means no baseline yet. Example: 1.4 blocks over 250 ms gives
            // 5.6 blocks per second.
            if (lastSpeedSample > 0L) {
                double distance = Math.hypot(MC.field_71439_g.field_70165_t - lastX, MC.field_71439_g.field_70161_v - lastZ);
                speedBlocksPerSecond = distance * 1000.0D / Math.max(1L, now - lastSpeedSample);
            }
            lastX = MC.field_71439_g.field_70165_t;
            lastZ = MC.field_71439_g.field_70161_v;
            lastSpeedSample = now;
        }
    }

    @SubscribeEvent
    public void onFov(EntityViewRenderEvent.FOVModifier event) {
        // Returns early during the hand render pass, so only the world view FOV is changed.
        if (!config.isEnabled("noSprintFov") || isHandFovPass()) {
            return;
        }

        // Starts from the settings value rather than the event's current FOV, so modifiers already
        // applied to the event are replaced.
        float fov = MC.field_71474_y.field_74334_X;
        if (event.entity instanceof EntityLivingBase && ((EntityLivingBase) event.entity).func_110143_aJ() <= 0.0F) {
            // Example: a death counter of 20 gives factor 1 - 500/520 ≈ 0.038, dividing FOV by
            // about 1.077.
            float death = ((EntityLivingBase) event.entity).field_70725_aQ + (float) event.renderPartialTicks;
            float factor = 1.0F - 500.0F / (death + 500.0F);
            fov /= factor * 2.0F + 1.0F;
        }
        if (event.block != null && event.block.func_149688_o() == Material.field_151586_h) {
            // Scales by 60/70, so 70 becomes 60.
            fov = fov * 60.0F / 70.0F;
        }
        event.setFOV(fov);
    }

    @SubscribeEvent
    public void onMouse(InputEvent.MouseInputEvent event) {
        if (!zooming || !config.zoomScrolling) {
            return;
        }
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) {
            return;
        }

        // Example: step 1.0 becomes 3, so wheel up moves zoomFov from 30 to 27; steps under 0.25
        // are raised, giving 0.75. The result is clamped to 8–70, sensitivity is rescaled and the
        // config is saved on each wheel event.
        float step = Math.max(0.25F, config.zoomScrollStep) * 3.0F;
        config.zoomFov = Math.max(8.0F, Math.min(70.0F, config.zoomFov + (wheel > 0 ? -step : step)));
        updateZoomSensitivity();
        save();
    }

    @SubscribeEvent
    public void onHud(RenderGameOverlayEvent.Text event) {
        // Draws the HUD only when field_74330_P is false and a player exists.
        if (!MC.field_71474_y.field_74330_P && MC.field_71439_g != null) {
            KeyClientHud.render(this);
        }
    }

    @SubscribeEvent
    public void onOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (event.type == RenderGameOverlayEvent.ElementType.CHAT && config.isEnabled("hideChat")) {
            event.setCanceled(true);
        }
        // Cancels the standard crosshair and draws KeyClientHud's using the crosshairhud settings.
        if (event.type == RenderGameOverlayEvent.ElementType.CROSSHAIRS && config.isEnabled("crosshairhud")) {
            event.setCanceled(true);
            KeyClientHud.renderCrosshair(config.hud("crosshairhud"));
        }
    }

    @SubscribeEvent
    public void onBlockOverlay(RenderBlockOverlayEvent event) {
        // The fire overlay is replaced by renderLowFire instead of being removed.
        if (config.lowFire && event.overlayType == RenderBlockOverlayEvent.OverlayType.FIRE) {
            event.setCanceled(true);
            KeyClientHud.renderLowFire();
        }
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        // Only the local player's attacks count; reach is the distance at the moment of attack.
        if (event.entityPlayer == MC.field_71439_g && event.target != null) {
            lastReach = MC.field_71439_g.func_70032_d(event.target);
            combo++;
        }
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // Any hurt event on the local player ends the combo.
        if (event.entityLiving == MC.field_71439_g) {
            combo = 0;
        }
    }

    /**
     * Must run before the first FOV change so savedFov holds the unzoomed value;
     * updateZoomSensitivity reads the saved sensitivity stored here.
     */
    private void applyZoomOptions() {
        savedFov = MC.field_71474_y.field_74334_X;
        savedMouseSensitivity = MC.field_71474_y.field_74341_c;
        savedSmoothCamera = MC.field_71474_y.field_74326_T;
        if (config.zoomSmoothCamera) {
            MC.field_71474_y.field_74326_T = true;
        }
        updateZoomSensitivity();
    }

    private void updateZoomCamera() {
        // Fraction of the remaining gap closed per tick. Example: speed 6 gives 0.5, so 70 toward
        // 30 goes 50, 40, 35; speed 1 gives 0.083, raised to 0.12; speed 9.95 or more jumps at
        // once.
        float animation = config.zoomSpeed >= 9.95F ? 1.0F : Math.max(0.12F, config.zoomSpeed / 12.0F);
        MC.field_71474_y.field_74334_X += (config.zoomFov - MC.field_71474_y.field_74334_X) * animation;
        // Snaps once close, since the proportional step alone would only approach the target.
        if (Math.abs(MC.field_71474_y.field_74334_X - config.zoomFov) < 0.05F) {
            MC.field_71474_y.field_74334_X = config.zoomFov;
        }
    }

    private void updateZoomSensitivity() {
        // Does nothing outside zoom, because restore resets the saved sensitivity to -1.
        if (savedMouseSensitivity < 0.0F || !config.zoomDecreaseSensitivity) {
            return;
        }
        float normalFov = savedFov >= 1.0F ? savedFov : MC.field_71474_y.field_74334_X;
        // Example: saved FOV 70 and zoom 35 give divisor 2, so sensitivity 0.5 becomes 0.125; a
        // divisor of at least 1 means zooming never raises sensitivity.
        float divisor = Math.max(1.0F, normalFov / Math.max(8.0F, config.zoomFov));
        MC.field_71474_y.field_74341_c = Math.max(0.01F, savedMouseSensitivity / (divisor * divisor));
    }

    private void restoreZoomOptions() {
        if (savedFov >= 0.0F) {
            MC.field_71474_y.field_74334_X = savedFov;
        }
        if (savedMouseSensitivity >= 0.0F) {
            MC.field_71474_y.field_74341_c = savedMouseSensitivity;
        }
        // Smooth camera has no sentinel and is written back unconditionally.
        MC.field_71474_y.field_74326_T = savedSmoothCamera;
        savedFov = -1.0F;
        savedMouseSensitivity = -1.0F;
    }

    // True when the FOV is being computed for the first-person hand rather than the world view.
    private static boolean isHandFovPass() {
        // Walks the full current stack on every call, matching the renderer's hand method under
        // either of two names.
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if ("net.minecraft.client.renderer.EntityRenderer".equals(frame.getClassName())
                    && ("renderHand".equals(frame.getMethodName()) || "func_78476_b".equals(frame.getMethodName()))) {
                return true;
            }
        }
        return false;
    }
}

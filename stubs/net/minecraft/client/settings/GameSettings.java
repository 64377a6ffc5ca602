// Stand-in for Minecraft 1.8.9's GameSettings (not the game): the options the mod reads and sets,
// with the game's defaults.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    /** FOV. */
    public float field_74334_X = 70.0F;
    /** Mouse sensitivity. */
    public float field_74341_c = 0.5F;
    /** Brightness (gamma). */
    public float field_74333_Y;
    /** View bobbing. */
    public boolean field_74336_f = true;
    /** Particles: 0 all, 1 decreased, 2 minimal. */
    public int field_74362_aa;
    /** Smooth camera (cinematic). */
    public boolean field_74326_T;
    /** F1: the GUI is hidden. */
    public boolean field_74330_P;
    /** Active resource packs. */
    public List<String> field_151453_l = new ArrayList<String>();
    /** The bindings listed in the controls screen. */
    public KeyBinding[] field_74324_K = new KeyBinding[0];
}

// Stand-in for Minecraft 1.8.9's KeyBinding (not the game): the game's side sets each binding's
// held state and counts its presses by key code; isPressed hands out each press once.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final String description;
    private final int keyCode;
    private final String category;
    private boolean pressed;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** The game's side: the key with this code went down or up. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding binding : ALL) if (binding.keyCode == keyCode) binding.pressed = pressed;
    }

    /** The game's side: the key with this code was pressed once. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : ALL) if (binding.keyCode == keyCode) binding.presses++;
    }

    /** The game's side, when a screen is shown: every binding is let go and its presses dropped. */
    public static void func_74506_a() {
        for (KeyBinding binding : ALL) {
            binding.pressed = false;
            binding.presses = 0;
        }
    }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public boolean func_151470_d() { return pressed; }

    public String func_151464_g() { return description; }

    public int func_151463_i() { return keyCode; }

    public String func_151466_e() { return category; }
}

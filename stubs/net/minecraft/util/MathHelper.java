// Stand-in for Minecraft 1.8.9's MathHelper (not the game): the two helpers used here.
package net.minecraft.util;

public class MathHelper {
    /** Wraps an angle into -180..180. */
    public static float func_76142_g(float value) {
        value %= 360.0F;
        if (value >= 180.0F) value -= 360.0F;
        if (value < -180.0F) value += 360.0F;
        return value;
    }

    public static float func_76131_a(float value, float min, float max) { return value < min ? min : value > max ? max : value; }
}

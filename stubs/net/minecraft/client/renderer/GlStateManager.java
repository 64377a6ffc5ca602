// Stand-in for Minecraft 1.8.9's GlStateManager (not the game's renderer): keeps the matrix stack's
// translate and scale, and records what is drawn at its on-screen place instead of drawing pixels.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class GlStateManager {
    /** Everything drawn since the list was last cleared, in drawing order. */
    public static final List<Drawn> drawn = new ArrayList<Drawn>();
    private static final ArrayDeque<float[]> stack = new ArrayDeque<float[]>();
    private static float[] matrix = {0.0F, 0.0F, 1.0F, 1.0F};

    public static void func_179094_E() { stack.push(matrix.clone()); }

    public static void func_179121_F() { matrix = stack.pop(); }

    public static void func_179109_b(float x, float y, float z) {
        matrix[0] += x * matrix[2];
        matrix[1] += y * matrix[3];
    }

    public static void func_179152_a(float x, float y, float z) {
        matrix[2] *= x;
        matrix[3] *= y;
    }

    /** Records a drawn rectangle ("rect"), string ("text") or item ("item") in screen coordinates. */
    public static void record(String kind, String text, float left, float top, float right, float bottom, int color) {
        drawn.add(new Drawn(kind, text, Math.round(matrix[0] + left * matrix[2]), Math.round(matrix[1] + top * matrix[3]),
                Math.round(matrix[0] + right * matrix[2]), Math.round(matrix[1] + bottom * matrix[3]), color));
    }

    public static final class Drawn {
        public final String kind, text;
        public final int x, y, right, bottom, color;

        Drawn(String kind, String text, int x, int y, int right, int bottom, int color) {
            this.kind = kind;
            this.text = text;
            this.x = x;
            this.y = y;
            this.right = right;
            this.bottom = bottom;
            this.color = color;
        }

        @Override public String toString() {
            return String.format("%-4s %4d,%-4d %s", kind, x, y, text != null ? text : String.format("to %d,%d #%08X", right, bottom, color));
        }
    }
}

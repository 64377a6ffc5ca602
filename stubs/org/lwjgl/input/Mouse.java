// Stand-in for LWJGL 2's Mouse (not the real device): the game's side adds button, move and wheel
// events in GUI coordinates; they set the button state at once and queue for next().
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {
    private static final boolean[] down = new boolean[16];
    private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();
    private static int[] current = {-1, 0, 0, 0, 0};

    /** The game's side: button -1 is a move or wheel event without a button change. */
    public static void addEvent(int button, boolean state, int wheel, int x, int y) {
        if (button >= 0) down[button] = state;
        events.add(new int[]{button, state ? 1 : 0, wheel, x, y});
    }

    public static boolean isButtonDown(int button) { return down[button]; }

    public static boolean next() {
        if (events.isEmpty()) return false;
        current = events.poll();
        return true;
    }

    public static int getEventButton() { return current[0]; }

    public static boolean getEventButtonState() { return current[1] != 0; }

    public static int getEventDWheel() { return current[2]; }

    public static int getEventX() { return current[3]; }

    public static int getEventY() { return current[4]; }
}

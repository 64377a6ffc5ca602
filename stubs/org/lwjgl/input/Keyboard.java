// Stand-in for LWJGL 2's Keyboard (not the real device): the game's side adds key events, which set
// the held state at once and queue for next(); there is no window, so no key repeats.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Keyboard {
    public static final int KEY_ESCAPE = 1, KEY_W = 17, KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_C = 46, KEY_RSHIFT = 54;
    private static final boolean[] down = new boolean[256];
    private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();
    private static int[] current = {0, 0, 0};

    /** The game's side: the device reports a key going down or up. */
    public static void addEvent(int key, boolean state, char character) {
        down[key] = state;
        events.add(new int[]{key, state ? 1 : 0, character});
    }

    public static boolean isKeyDown(int key) { return down[key]; }

    public static boolean next() {
        if (events.isEmpty()) return false;
        current = events.poll();
        return true;
    }

    public static int getEventKey() { return current[0]; }

    public static boolean getEventKeyState() { return current[1] != 0; }

    public static char getEventCharacter() { return (char) current[2]; }

    /** No device holds a key down over time here, so there is nothing to repeat. */
    public static void enableRepeatEvents(boolean enable) {}
}

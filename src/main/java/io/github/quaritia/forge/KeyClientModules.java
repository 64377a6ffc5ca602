/*
 * Holds the fixed catalogue of client modules and derives a display color and category for any id
 * by substring matching. ALL is built once through the hud and utility factories in a set order.
 * find looks up a Definition by id, and hudIndex gives its position among HUD entries only.
 * category maps the color from accent back to a label, so the tint and the label always agree. The
 * settings screen uses accent and category for its header and a Definition's hud flag to choose
 * its rows.
 */
package io.github.quaritia.forge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class KeyClientModules {
    /**
     * category compares colors against these exact values, so each must stay distinct for its
     * label to be returned.
     */
    static final int HUD_BLUE = 0xFF80C7EC;
    static final int COMBAT_CORAL = 0xFFF08A78;
    static final int MOVEMENT_PURPLE = 0xFFB69ADF;
    static final int VISUAL_PINK = 0xFFE29BCB;
    static final int UTILITY_GREEN = 0xFF91C77B;
    static final int SERVER_AMBER = 0xFFF1BE72;
    /**
     * Order matters: hudIndex numbers HUD entries by their place here, so inserting a HUD module
     * shifts the index of every later one. The boolean passed to hud becomes defaultEnabled, and
     * utility entries always default to off.
     */
    static final List<Definition> ALL = Collections.unmodifiableList(Arrays.asList(
            hud("fpshud", "FPS", "Live frame rate", true),
            hud("cpshud", "CPS", "Mouse clicks per second", false),
            hud("pinghud", "Ping", "Current server latency", true),
            hud("coordshud", "Coordinates", "Position, direction and biome", false),
            hud("keystrokehud", "Keystrokes", "Movement and mouse input", false),
            hud("armorhud", "Armor HUD", "Equipment and durability", true),
            hud("potionshud", "Potions HUD", "Active effects and timers", true),
            hud("speedhud", "Speed HUD", "Horizontal movement speed", false),
            hud("togglesprint", "Toggle Sprint", "Sprint state and controls", false),
            hud("iphud", "Server IP", "Current server address", false),
            hud("iconhud", "KeyClient Badge", "Compact client badge", false),
            hud("arrowhud", "Arrow Counter", "Arrows in your inventory", false),
            hud("itemupdatehud", "Held Item", "Current item and stack count", false),
            hud("irltimehud", "Real Time", "Local clock", false),
            hud("reachhud", "Reach", "Last combat reach", false),
            hud("memoryhud", "Memory", "Java memory usage", false),
            hud("playercounthud", "Player Count", "Players on the server", false),
            hud("compasshud", "Compass", "Facing direction and degrees", false),
            hud("tpshud", "TPS", "Estimated server tick rate", false),
            hud("combohud", "Combo", "Current hit combo", false),
            hud("mousemovementhud", "Mouse Movement", "Live mouse direction", false),
            hud("daycounterhud", "Day Counter", "Current world day", false),
            hud("inventoryhud", "Inventory", "Compact inventory grid", false),
            hud("xphud", "XP HUD", "Level and progress", false),
            hud("tab_overlay_hud", "Tab Overlay", "Player-list appearance", false),
            hud("subtitleshud", "Subtitles", "Movable subtitle area", false),
            hud("actionbarhud", "Action Bar", "Movable action-bar area", false),
            hud("bossbarhud", "Boss Bar", "Movable boss-bar area", false),
            hud("crosshairhud", "Crosshair", "Crosshair controls", true),
            hud("debugcountershud", "Debug Counters", "Entity and chunk counters", false),
            hud("hotbarhud", "Hotbar", "Hotbar layout controls", false),
            hud("scoreboardhud", "Scoreboard", "Scoreboard layout controls", true),
            hud("packdisplayhud", "Pack Display", "Active resource packs", false),
            hud("playerhud", "Player Model", "Player preview overlay", false),
            utility("zoom", "Zoom", "Hold C and scroll to adjust"),
            utility("fullbright", "Fullbright", "Improve dark-area visibility"),
            utility("timeChanger", "Time Changer", "Lock the visual world time"),
            utility("lowFire", "Low Fire", "Reduce the first-person fire overlay"),
            utility("lowShield", "Low Shield", "Lower the shield on supported versions"),
            utility("noSprintFov", "No Sprint FOV", "Keep the camera FOV steady while sprinting"),
            utility("removeVignette", "Remove Vignette", "Hide the dark edge vignette"),
            utility("minimalViewBob", "Minimal View Bob", "Reduce camera movement"),
            utility("noHurtCam", "No Hurt Cam", "Reduce damage camera shake"),
            utility("noRain", "No Rain", "Hide client-side rain"),
            utility("hideChat", "Hide Chat", "Hide the in-game chat overlay"),
            utility("blockOutlines", "Block Outlines", "Custom block selection outlines"),
            utility("nametagOptions", "Nametag Options", "Player nametag appearance"),
            utility("motionBlur", "Motion Blur", "Configurable camera motion blur"),
            utility("scrollableTooltips", "Scrollable Tooltips", "Keep long tooltips usable"),
            utility("particles", "Particle Controls", "Control visual particle effects"),
            utility("screenshotUtils", "Screenshot Tools", "Capture and manage screenshots"),
            utility("freelook", "Freelook", "Look around without changing direction"),
            utility("rpc", "Discord RPC", "Share your game status"),
            utility("beams", "Custom Beams", "Beacon and gateway beam controls"),
            utility("tnttime", "TNT Timer", "Show TNT fuse timing"),
            utility("levelhead", "Level Head", "Show network levels above players"),
            utility("autogg", "Auto GG", "Send configurable end-game messages"),
            utility("autotip", "Auto Tip", "Automatically tip players"),
            utility("nickhider", "Nick Hider", "Hide player names and skins"),
            utility("autoboop", "Auto Boop", "Automatic social replies"),
            utility("skyblock", "SkyBlock Tools", "SkyBlock utility settings"),
            utility("bedwars", "Bed Wars Tools", "Bed Wars overlays and utilities"),
            utility("keyverseApi", "Keyverse Social", "Friends, status and invites")));

    private KeyClientModules() {
    }

    /**
     * This is a linear scan that returns the first match, or null when no module has the id, so
     * callers must handle null.
     */
    static Definition find(String id) {
        for (Definition definition : ALL) {
            if (definition.id.equals(id)) return definition;
        }
        return null;
    }

    /**
     * Only HUD entries are counted: for "pinghud", fpshud is 0 and cpshud is 1, so it returns 2.
     * An unknown or non-HUD id also returns 0, the same as the first HUD entry.
     */
    static int hudIndex(String id) {
        int index = 0;
        for (Definition definition : ALL) {
            if (!definition.hud) continue;
            if (definition.id.equals(id)) return index;
            index++;
        }
        return 0;
    }

    /**
     * Null becomes an empty string, which matches no needle and so ends at UTILITY_GREEN;
     * lower-casing lets "timeChanger" match "timechanger".
     */
    static int accent(String id) {
        String value = id == null ? "" : id.toLowerCase();
        // Groups are tested in order and the first hit wins. "timechanger" also contains "time",
        // but the visual group is checked earlier; "irltimehud" matches nothing before the HUD
        // group and gets HUD_BLUE.
        if (contains(value, "reach", "combo", "crosshair", "armor", "cps", "shield")) return COMBAT_CORAL;
        if (contains(value, "toggle", "sprint", "speed", "mousemovement", "keystroke", "freelook", "zoom")) {
            return MOVEMENT_PURPLE;
        }
        if (contains(value, "bedwars", "hypixel", "skyblock", "autogg", "autotip", "iphud", "playercount",
                "tps", "packdisplay", "rpc")) return SERVER_AMBER;
        if (contains(value, "bossbar", "actionbar", "hotbar", "scoreboard", "subtitles", "tab_overlay",
                "playerhud", "iconhud", "inventory", "particle", "blur", "beam", "lowfire", "fullbright",
                "vignette", "viewbob", "hurtcam", "rain", "outline", "nametag", "timechanger",
                "screenshot")) return VISUAL_PINK;
        if (contains(value, "fps", "ping", "potions", "memory", "coords", "compass", "time", "daycounter",
                "xp", "debug", "itemupdate", "arrow")) return HUD_BLUE;
        // Ids that match no group, such as "keyverseApi", get this color and the UTILITY label.
        return UTILITY_GREEN;
    }

    /**
     * The label is derived from accent rather than stored, so the same substring rules set both
     * the header label and the tint; "crosshairhud" gives COMBAT.
     */
    static String category(String id) {
        int accent = accent(id);
        if (accent == COMBAT_CORAL) return "COMBAT";
        if (accent == MOVEMENT_PURPLE) return "MOVEMENT";
        if (accent == VISUAL_PINK) return "VISUAL";
        if (accent == SERVER_AMBER) return "SERVER";
        if (accent == HUD_BLUE) return "HUD";
        return "UTILITY";
    }

    /**
     * Returns true when any needle occurs anywhere in value, and false when no needles are given.
     */
    private static boolean contains(String value, String... needles) {
        for (String needle : needles) if (value.contains(needle)) return true;
        return false;
    }

    /**
     * HUD entries take the caller's default state; utility entries are always non-HUD and off by
     * default.
     */
    private static Definition hud(String id, String name, String description, boolean enabled) {
        return new Definition(id, name, description, true, enabled);
    }

    private static Definition utility(String id, String name, String description) {
        return new Definition(id, name, description, false, false);
    }

    /**
     * One module's fixed data. hud decides which settings rows the screen offers, and id is the
     * key for config lookups, accent and category.
     */
    static final class Definition {
        final String id;
        final String name;
        final String description;
        final boolean hud;
        final boolean defaultEnabled;

        Definition(String id, String name, String description, boolean hud, boolean defaultEnabled) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.hud = hud;
            this.defaultEnabled = defaultEnabled;
        }
    }
}

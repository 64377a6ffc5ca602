/*
 * Loads the settings file of the most recently modified profile into a Gson object tree, copies
 * its string-valued entries into typed fields and per-HUD settings with fallbacks and clamping,
 * and on save writes them back into that same tree so keys this class never reads are kept. load
 * must be called first; it runs readFabricOptions, which fills the HUD map before copying nine of
 * its enabled flags into the alias booleans. Callers change fields or call setEnabled, hud and
 * resetPosition; save pushes the aliases back into their HUD entries, writes every value as a
 * string at its JSON path and rewrites the file.
 */
package io.github.quaritia.forge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads and writes Fabric KeyClient's keyclient.json/profile formats. */
final class KeyClientConfig {
    /**
     * Pretty printing keeps the rewritten file in an indented, hand-editable layout.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * fps, cps, coordinates, keystrokes, ping, armor, potions, speed and toggleSprint mirror the
     * enabled flag of a HUD entry and are copied to and from it by the sync methods; the others
     * are standalone. Every initial value here is overwritten by readFabricOptions during load.
     */
    boolean fps = true, cps, coordinates, keystrokes, ping = true, armor = true, potions = true, speed,
            zoom = true, fullbright, lowFire, lowShield, timeChanger, toggleSprint;
    int fixedTime;
    /**
     * zoomFov is stored in the file as a divisor of 70, converted on load and on save.
     */
    float zoomFov = 30F, zoomSpeed = 7.5F, zoomScrollStep = 1F;
    boolean zoomScrolling = true, zoomDecreaseSensitivity = true, zoomSmoothCamera, zoomToggle;
    /**
     * Insertion-ordered, so save writes HUD entries in the order they were created.
     */
    private final Map<String, HudSettings> hudSettings = new LinkedHashMap<String, HudSettings>();
    private final Map<String, Boolean> extraFeatures = new LinkedHashMap<String, Boolean>();
    /**
     * The exact JSON path each extra feature was read from; save reuses it, so a feature is
     * written back to the key it came from.
     */
    private final Map<String, String[]> featurePaths = new LinkedHashMap<String, String[]>();
    private final File file;
    /**
     * The whole parsed tree; reads and writes walk it in place, and save serializes it unchanged
     * apart from the written keys.
     */
    private final JsonObject document;

    private KeyClientConfig(File file, JsonObject document) {
        this.file = file;
        this.document = document;
    }

    /**
     * Picks keyclient.json from whichever profile subdirectory has the newest file; the strict
     * comparison keeps the first one listed on a tie. With no candidates it falls back to
     * profiles/player/keyclient.json, which may not exist; readDocument then supplies a blank tree
     * and save creates the file.
     */
    static KeyClientConfig load(File gameDir) {
        File file = new File(gameDir, "config/keyclient/profiles");
        // listFiles returns null when the directory is missing or unreadable, which leads to the
        // fallback path.
        File[] profiles = file.listFiles();
        File selected = null;
        if (profiles != null) {
            for (File profile : profiles) {
                File candidate = new File(profile, "keyclient.json");
                if (candidate.isFile() && (selected == null || candidate.lastModified() > selected.lastModified())) {
                    selected = candidate;
                }
            }
        }
        if (selected == null) selected = new File(file, "player/keyclient.json");
        KeyClientConfig config = new KeyClientConfig(selected, readDocument(selected));
        config.readFabricOptions();
        return config;
    }

    /**
     * Any read or parse failure, or a top level that is not an object such as an array, yields a
     * blank tree holding only a version and an empty config object.
     */
    private static JsonObject readDocument(File file) {
        if (file.isFile()) {
            try (FileReader reader = new FileReader(file)) {
                JsonElement parsed = GSON.fromJson(reader, JsonElement.class);
                if (parsed != null && parsed.isJsonObject()) return parsed.getAsJsonObject();
            } catch (Exception ignored) {}
        }
        JsonObject blank = new JsonObject();
        blank.addProperty("version", "8.0.0");
        blank.add("config", new JsonObject());
        return blank;
    }

    /**
     * Only definitions flagged as HUD get an entry here; x and y are clamped to 0..1 and scale to
     * 0.5..2, so out-of-range file values are corrected on the next save.
     */
    private void readFabricOptions() {
        for (KeyClientModules.Definition def : KeyClientModules.ALL) {
            if (!def.hud) continue;
            float[] position = defaultPosition(def.id);
            HudSettings settings = new HudSettings(def.id);
            settings.enabled = readBoolean(def.defaultEnabled, "config", "hud", def.id, "enabled");
            settings.x = clamp(readFloat(position[0], "config", "hud", def.id, "x"), 0F, 1F);
            settings.y = clamp(readFloat(position[1], "config", "hud", def.id, "y"), 0F, 1F);
            settings.scale = clamp(readFloat(1F, "config", "hud", def.id, "scale"), 0.5F, 2F);
            settings.background = readBoolean(true, "config", "hud", def.id, "background");
            settings.shadow = readBoolean(true, "config", "hud", def.id, "shadow");
            settings.backgroundColor = readColor(0xA8121815, "config", "hud", def.id, "bgcolor");
            settings.textColor = readColor(0xFFF4F7F2, "config", "hud", def.id, "textcolor");
            hudSettings.put(def.id, settings);
        }
        // Must follow the HUD loop: hud() on an id not yet loaded would create an entry that is
        // disabled by default instead of reading the file.
        syncAliasesFromHud();
        fullbright = readBoolean(false, "config", "rendering", "fullBright");
        lowFire = readBoolean(false, "config", "rendering", "lowFire");
        lowShield = readBoolean(false, "config", "rendering", "lowShield");
        timeChanger = readBoolean(false, "config", "rendering", "timeChanger", "enabled");
        fixedTime = readInteger(0, "config", "rendering", "timeChanger", "time");
        float divisor = readFloat(4F, "config", "rendering", "zoom", "zoomDivisor");
        // A divisor below 1 counts as 1, and the result is held in 8..70. Example: divisor 4 gives
        // 70/4 = 17.5; divisor 20 gives 3.5, raised to 8.
        zoomFov = Math.max(8F, Math.min(70F, 70F / Math.max(1F, divisor)));
        zoom = readBoolean(true, "config", "rendering", "zoom", "enabled");
        zoomSpeed = clamp(readFloat(7.5F, "config", "rendering", "zoom", "zoomSpeed"), 1F, 10F);
        zoomScrollStep = clamp(readFloat(1F, "config", "rendering", "zoom", "zoomScrollStep"), 0.25F, 4F);
        zoomScrolling = readBoolean(true, "config", "rendering", "zoom", "zoomScrolling");
        zoomDecreaseSensitivity = readBoolean(true, "config", "rendering", "zoom", "decreaseSensitivity");
        zoomSmoothCamera = readBoolean(false, "config", "rendering", "zoom", "smoothCamera");
        zoomToggle = readBoolean(false, "config", "rendering", "zoom", "toggle");

        readFeature("dynamicFov", true, "config", "rendering", "dynamicFov");
        // The fallback for noSprintFov is the inverse of dynamicFov, so a file with dynamicFov
        // "false" and no noSprintFov key turns noSprintFov on.
        readFeature("noSprintFov", !readBoolean(true, "config", "rendering", "dynamicFov"), "config", "rendering", "noSprintFov");
        readFeature("removeVignette", false, "config", "rendering", "removeVignette");
        readFeature("minimalViewBob", false, "config", "rendering", "minimalViewBob");
        readFeature("noHurtCam", false, "config", "rendering", "noHurtCam");
        readFeature("noRain", false, "config", "rendering", "noRain");
        readFeature("hideChat", false, "config", "rendering", "hide_chat");
        readFeature("blockOutlines", false, "config", "rendering", "blockOutlines", "enabled");
        readFeature("nametagOptions", false, "config", "rendering", "nametagOptions", "enabled");
        readFeature("motionBlur", false, "config", "rendering", "motionBlur", "enabled");
        readFeature("scrollableTooltips", false, "config", "rendering", "scrollableTooltips", "enabled");
        readFeature("particles", true, "config", "rendering", "particles", "enabled");
        readFeature("screenshotUtils", false, "config", "general", "screenshotUtils", "enabled");
        readFeature("freelook", false, "config", "freelook", "enabled");
        readFeature("rpc", false, "config", "rpc", "enabled");
        readFeature("beams", true, "config", "rendering", "beams", "enabled");
        readFeature("tnttime", false, "config", "rendering", "tnttime", "enabled");
        readFeature("levelhead", false, "config", "hypixel-mods", "levelhead", "enabled");
        readFeature("autogg", false, "config", "hypixel-mods", "autogg", "printGG");
        readFeature("autotip", false, "config", "hypixel-mods", "autotip", "enabled");
        readFeature("nickhider", false, "config", "hypixel-mods", "nickhider", "hideOwnName");
        readFeature("autoboop", false, "config", "hypixel-mods", "autoboop", "enabled");
        readFeature("skyblock", false, "config", "hypixel-mods", "skyblock", "enabled");
        readFeature("bedwars", false, "config", "hypixel-mods", "bedwars", "enabled");
        readFeature("keyverseApi", false, "config", "api.category", "enabled");
    }

    /**
     * Aliases are pushed into their HUD entries first; without that, edits made to the alias
     * fields would not reach the file.
     */
    void save() {
        syncAliasesToHud();
        for (HudSettings settings : hudSettings.values()) {
            String id = settings.id;
            writeBoolean(settings.enabled, "config", "hud", id, "enabled");
            writeString(Float.toString(settings.x), "config", "hud", id, "x");
            writeString(Float.toString(settings.y), "config", "hud", id, "y");
            writeString(Float.toString(settings.scale), "config", "hud", id, "scale");
            writeBoolean(settings.background, "config", "hud", id, "background");
            writeBoolean(settings.shadow, "config", "hud", id, "shadow");
            writeString(colorString(settings.backgroundColor), "config", "hud", id, "bgcolor");
            writeString(colorString(settings.textColor), "config", "hud", id, "textcolor");
        }
        // toggleSprint is written here under its own key as well as through the togglesprint HUD
        // entry's enabled flag.
        writeBoolean(toggleSprint, "config", "hud", "togglesprint", "toggleSprint");
        writeBoolean(fullbright, "config", "rendering", "fullBright");
        writeBoolean(lowFire, "config", "rendering", "lowFire");
        writeBoolean(lowShield, "config", "rendering", "lowShield");
        writeBoolean(timeChanger, "config", "rendering", "timeChanger", "enabled");
        writeString(Integer.toString(fixedTime), "config", "rendering", "timeChanger", "time");
        // Inverse of the load conversion: zoomFov 17.5 gives divisor 4.0. A zoomFov below 8 is
        // treated as 8, giving at most 8.75.
        writeString(Float.toString(70F / Math.max(8F, zoomFov)), "config", "rendering", "zoom", "zoomDivisor");
        writeBoolean(zoom, "config", "rendering", "zoom", "enabled");
        writeString(Float.toString(zoomSpeed), "config", "rendering", "zoom", "zoomSpeed");
        writeString(Float.toString(zoomScrollStep), "config", "rendering", "zoom", "zoomScrollStep");
        writeBoolean(zoomScrolling, "config", "rendering", "zoom", "zoomScrolling");
        writeBoolean(zoomDecreaseSensitivity, "config", "rendering", "zoom", "decreaseSensitivity");
        writeBoolean(zoomSmoothCamera, "config", "rendering", "zoom", "smoothCamera");
        writeBoolean(zoomToggle, "config", "rendering", "zoom", "toggle");
        for (Map.Entry<String, Boolean> entry : extraFeatures.entrySet()) {
            String[] path = featurePaths.get(entry.getKey());
            // Every extra feature gets its path from readFeature, so the null check skips only
            // entries added without one.
            if (path != null) writeBoolean(entry.getValue(), path);
        }

        File parent = file.getParentFile();
        // Creates the profile directory when the fallback path is used. Write failures are
        // ignored, leaving the file as it was while the in-memory state keeps the edits.
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(document, writer);
        } catch (IOException ignored) {}
    }

    /**
     * A missing or null value gives the fallback; any other string counts as true only if it
     * equals "true", ignoring case.
     */
    private boolean readBoolean(boolean fallback, String... path) {
        String value = readString(path);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    private int readInteger(int fallback, String... path) {
        // A missing value makes parseInt(null) throw NumberFormatException, and an unparsable one
        // does too; both give the fallback.
        try { return Integer.parseInt(readString(path)); } catch (Exception ignored) { return fallback; }
    }

    private float readFloat(float fallback, String... path) {
        // Float.parseFloat(null) throws NullPointerException instead, which the broad catch also
        // turns into the fallback.
        try { return Float.parseFloat(readString(path)); } catch (Exception ignored) { return fallback; }
    }

    /**
     * Accepts "#AARRGGBB" or bare hex, ignoring anything from the first semicolon, which matches
     * what colorString writes.
     */
    private int readColor(int fallback, String... path) {
        String value = readString(path);
        if (value == null) return fallback;
        int semicolon = value.indexOf(';');
        if (semicolon >= 0) value = value.substring(0, semicolon);
        try {
            // Parsing as long lets values above 0x7FFFFFFF such as FFF4F7F2 succeed; the cast
            // keeps the low 32 bits as the ARGB int.
            return value.startsWith("#") ? (int) Long.parseLong(value.substring(1), 16)
                    : (int) Long.parseLong(value, 16);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Returns null as soon as an intermediate key is missing or not an object. Primitive leaves
     * come back in string form, so unquoted numbers and booleans are read as well.
     */
    private String readString(String... path) {
        JsonObject current = document;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement element = current.get(path[i]);
            if (element == null || !element.isJsonObject()) return null;
            current = element.getAsJsonObject();
        }
        JsonElement value = current.get(path[path.length - 1]);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void writeBoolean(boolean value, String... path) { writeString(Boolean.toString(value), path); }

    /**
     * Creates missing intermediate objects and replaces non-object ones, then overwrites the leaf,
     * always as a string, which is the form the read methods parse.
     */
    private void writeString(String value, String... path) {
        JsonObject current = document;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement element = current.get(path[i]);
            if (element == null || !element.isJsonObject()) {
                JsonObject child = new JsonObject();
                current.add(path[i], child);
                current = child;
            } else {
                current = element.getAsJsonObject();
            }
        }
        current.addProperty(path[path.length - 1], value);
    }

    /**
     * An unknown id gets a new entry with its default position, enabled false and default style;
     * it is stored, so later calls return the same object and save writes it.
     */
    HudSettings hud(String id) {
        HudSettings settings = hudSettings.get(id);
        if (settings != null) return settings;
        float[] position = defaultPosition(id);
        settings = new HudSettings(id);
        settings.x = position[0];
        settings.y = position[1];
        hudSettings.put(id, settings);
        return settings;
    }

    /**
     * Standalone flags are checked first, then extra features, then HUD entries. For alias ids
     * such as fpshud this reads the HUD entry, which picks up alias field edits only after
     * syncAliasesToHud runs in save or setEnabled.
     */
    boolean isEnabled(String id) {
        if ("zoom".equals(id)) return zoom;
        if ("fullbright".equals(id)) return fullbright;
        if ("timeChanger".equals(id)) return timeChanger;
        if ("lowFire".equals(id)) return lowFire;
        if ("lowShield".equals(id)) return lowShield;
        Boolean extra = extraFeatures.get(id);
        if (extra != null) return extra;
        return hud(id).enabled;
    }

    void setEnabled(String id, boolean enabled) {
        if ("zoom".equals(id)) zoom = enabled;
        else if ("fullbright".equals(id)) fullbright = enabled;
        else if ("timeChanger".equals(id)) timeChanger = enabled;
        else if ("lowFire".equals(id)) lowFire = enabled;
        else if ("lowShield".equals(id)) lowShield = enabled;
        else if (extraFeatures.containsKey(id)) extraFeatures.put(id, enabled);
        else {
            // Alias edits not yet saved go to their HUD entries first, so the re-sync keeps them.
            syncAliasesToHud();
            hud(id).enabled = enabled;
            // Copies back so the alias field matching this id reflects the new value.
            syncAliasesFromHud();
        }
    }

    /**
     * Only the position is reset; scale, colours and the enabled flag stay as they are.
     */
    void resetPosition(String id) {
        float[] pos = defaultPosition(id);
        HudSettings settings = hud(id);
        settings.x = pos[0];
        settings.y = pos[1];
    }

    private void syncAliasesFromHud() {
        fps = hud("fpshud").enabled;
        cps = hud("cpshud").enabled;
        coordinates = hud("coordshud").enabled;
        keystrokes = hud("keystrokehud").enabled;
        ping = hud("pinghud").enabled;
        armor = hud("armorhud").enabled;
        potions = hud("potionshud").enabled;
        speed = hud("speedhud").enabled;
        toggleSprint = hud("togglesprint").enabled;
    }

    private void syncAliasesToHud() {
        hud("fpshud").enabled = fps;
        hud("cpshud").enabled = cps;
        hud("coordshud").enabled = coordinates;
        hud("keystrokehud").enabled = keystrokes;
        hud("pinghud").enabled = ping;
        hud("armorhud").enabled = armor;
        hud("potionshud").enabled = potions;
        hud("speedhud").enabled = speed;
        hud("togglesprint").enabled = toggleSprint;
    }

    /**
     * Eight ids have fixed spots. Others are laid out on a grid of 3 columns 0.30 apart and 7 rows
     * 0.09 apart starting at y 0.20, repeating after 21 entries.
     */
    private static float[] defaultPosition(String id) {
        if ("fpshud".equals(id)) return new float[]{0.01F, 0.01F};
        if ("pinghud".equals(id)) return new float[]{0.01F, 0.055F};
        if ("cpshud".equals(id)) return new float[]{0.01F, 0.10F};
        if ("coordshud".equals(id)) return new float[]{0.40F, 0.01F};
        if ("keystrokehud".equals(id)) return new float[]{0.01F, 0.24F};
        if ("armorhud".equals(id)) return new float[]{0.72F, 0.82F};
        if ("potionshud".equals(id)) return new float[]{0.78F, 0.05F};
        if ("speedhud".equals(id)) return new float[]{0.01F, 0.145F};
        int idx = KeyClientModules.hudIndex(id);
        // Example: index 4 gives column 4 % 3 = 1, x = 0.32, and row 4 / 3 = 1, y = 0.29.
        return new float[]{0.02F + (idx % 3) * 0.30F, 0.20F + ((idx / 3) % 7) * 0.09F};
    }

    private static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

    /**
     * Always eight uppercase hex digits, so alpha is kept: 0xA8121815 becomes
     * "#A8121815;false;1.0". readColor ignores the part from the semicolon on.
     */
    private static String colorString(int argb) { return String.format("#%08X;false;1.0", argb); }

    /**
     * Records the path before reading so that save can write the value back to the same key.
     */
    private void readFeature(String id, boolean fallback, String... path) {
        featurePaths.put(id, path);
        extraFeatures.put(id, readBoolean(fallback, path));
    }

    /**
     * Mutable per-HUD values that callers edit in place. The style defaults match the fallbacks
     * used on load, while x and y are left at zero until set from defaultPosition or the file.
     */
    static final class HudSettings {
        final String id;
        boolean enabled;
        float x;
        float y;
        float scale = 1F;
        boolean background = true;
        boolean shadow = true;
        int backgroundColor = 0xA8121815;
        int textColor = 0xFFF4F7F2;

        HudSettings(String id) { this.id = id; }
    }
}

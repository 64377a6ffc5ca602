// Stand-in for Minecraft 1.8.9's I18n (not the game): there are no language files here, so a key
// is returned as it is, formatted with its arguments.
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... parameters) { return String.format(key, parameters); }
}

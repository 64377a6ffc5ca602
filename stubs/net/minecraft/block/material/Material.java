// Stand-in for Minecraft 1.8.9's Material (not the game): only water is needed here.
package net.minecraft.block.material;

public class Material {
    /** Water. */
    public static final Material field_151586_h = new Material();
}

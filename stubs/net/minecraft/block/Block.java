// Stand-in for Minecraft 1.8.9's Block (not the game): a block type and its material.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {
    private final Material material;

    public Block(Material material) { this.material = material; }

    public Material func_149688_o() { return material; }
}

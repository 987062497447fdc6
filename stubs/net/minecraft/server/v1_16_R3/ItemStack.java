// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Material;

public final class ItemStack {
    public static final ItemStack b = new ItemStack(new org.bukkit.inventory.ItemStack(Material.AIR));
    private final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}

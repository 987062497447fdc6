// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import net.minecraft.server.v1_16_R3.ItemStack;

public final class CraftItemStack {
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        // Null throws here; CraftBukkit returns an empty stack.
        return new ItemStack(original.clone());
    }
}

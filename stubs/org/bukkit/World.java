// Stand-in for Paper 1.16.5.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    Chunk getChunkAt(Location location);

    Item dropItemNaturally(Location location, ItemStack item);
}

// Stand-in for Paper 1.16.5.
package org.bukkit.inventory;

import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.HumanEntity;

/**
 * Concrete here, unlike Bukkit, where this class is abstract.
 */
public class InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return ((CraftInventory) top).getTitle();
    }
}

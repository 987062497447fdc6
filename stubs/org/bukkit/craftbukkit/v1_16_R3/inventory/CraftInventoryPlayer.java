// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.PlayerInventory;

/** The 36 storage slots; what the player wears is the handle's equipment. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    public CraftInventoryPlayer(HumanEntity player) {
        super(player, 36, "Inventory");
    }
}

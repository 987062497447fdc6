// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftEntity implements Player {
    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new StorageInventory(this);
    private InventoryView openInventory;
    private boolean op;

    public CraftPlayer(EntityPlayer entity, Location location) {
        super(entity, location);
        entity.playerConnection = new PlayerConnection(this);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    @Override
    public String getName() {
        return getHandle().getName();
    }

    @Override
    public void sendMessage(String message) {
        // Stores the text in messages instead of sending it to a client.
        messages.add(message);
    }

    /** plugin.yml gives nClan.admin to ops. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean isOnline() {
        // Always true in this stub, unlike Bukkit, where it turns false once the player leaves.
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Replaces the view without firing open or close events, unlike Bukkit, which fires
        // InventoryOpenEvent and InventoryCloseEvent.
        openInventory = new InventoryView(this, inventory);
        return openInventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    static class StorageInventory extends CraftInventory implements PlayerInventory {
        StorageInventory(CraftPlayer player) {
            super(player, 36, "Inventory");
        }
    }
}

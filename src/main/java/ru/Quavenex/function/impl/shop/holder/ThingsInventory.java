/*
 * Builds the 54-slot things section of the clan shop and sends clicks on it to the next menu.
 * ShopFunction.setMenuItems fills the common menu items first, then three buttons go into slots
 * 20, 22 and 24 for the shulker, spawner and item menus. onInventoryClick chooses the next menu by
 * the item's tag, not by its material or slot. A new holder, and with it a new inventory, is built
 * for every menu that opens.
 */
package ru.Quavenex.function.impl.shop.holder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.function.impl.shop.ShopFunction;
import ru.Quavenex.function.impl.shop.holder.things.ShulkerHolder;
import ru.Quavenex.function.impl.shop.holder.things.SpawnerHolder;
import ru.Quavenex.function.impl.shop.holder.things.ThingsHolder;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.NBTUtil;

/**
 * Класс, отвечающий за меню вещей магазина клана
 */
public class ThingsInventory implements InventoryHolder {
    private final Inventory thingsMenuInventory;

    public ThingsInventory(Player p) {
        thingsMenuInventory = Bukkit.createInventory(this, 54, ConfigUtil.getString("thingsMenuInvName"));
        // This runs before the buttons are set, so any item it puts in slot 20, 22 or 24 is
        // overwritten by a button.
        ShopFunction.setMenuItems(thingsMenuInventory, p);
        // The last argument, "shulkerMenu" here, is the same string that onInventoryClick tests,
        // so both must change together.
        thingsMenuInventory.setItem(20, ShopFunction.getButton(Material.SHULKER_BOX, "thingsShulkerName", "shulkerMenu"));
        thingsMenuInventory.setItem(22, ShopFunction.getButton(Material.SPAWNER, "thingsSpawnerName", "spawnerMenu"));
        thingsMenuInventory.setItem(24, ShopFunction.getButton(Material.GOLDEN_APPLE, "thingsItemsName", "thingsItemsMenu"));
    }

    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getClickedInventory() == thingsMenuInventory) {
            // The click is cancelled before any other check, so nothing can be taken from or put
            // into this menu, even on an empty slot.
            event.setCancelled(true);
            // An empty slot may give null here. An air stack has no meta, so hasItemNBT returns
            // false for it and nothing opens.
            if (event.getCurrentItem() != null && event.getWhoClicked() instanceof Player) {
                Player player = (Player) event.getWhoClicked();
                ItemStack item = event.getCurrentItem();
                // Tags are tested in this order, so an item that carries several tags opens the
                // first match. Opening a new inventory replaces this view for the player.
                if (NBTUtil.hasItemNBT(item, "arrowItem")) {
                    player.openInventory(new ShopFunction(player).getInventory());
                } else if (NBTUtil.hasItemNBT(item, "shulkerMenu")) {
                    player.openInventory(new ShulkerHolder(player).getInventory());
                } else if (NBTUtil.hasItemNBT(item, "spawnerMenu")) {
                    player.openInventory(new SpawnerHolder(player).getInventory());
                } else if (NBTUtil.hasItemNBT(item, "thingsItemsMenu")) {
                    player.openInventory(new ThingsHolder(player).getInventory());
                }
            }
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return thingsMenuInventory;
    }
}

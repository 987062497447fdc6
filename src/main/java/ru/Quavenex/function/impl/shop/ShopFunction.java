/*
 * Builds the 54-slot main clan-shop menu and reacts to clicks in it. The constructor fills the
 * common menu items (a close arrow and a clock showing clan points) and adds two buttons, tagged
 * kitsMenu and thingsMenu, at slots 20 and 24. InventoryListener hands clicks here because this
 * object is the inventory's holder. The click handler cancels the click, then closes the view or
 * opens the kits or things menu according to the tag on the clicked item. setMenuItems and
 * getButton are static and fill whatever inventory they are given.
 */
package ru.Quavenex.function.impl.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.NClans;
import ru.Quavenex.function.impl.shop.holder.ThingsInventory;
import ru.Quavenex.function.impl.shop.holder.kits.KitsInventory;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.NBTUtil;

/**
 * Класс, отвечающий за главное меню магазина клана
 */
public class ShopFunction implements InventoryHolder {
    private final Inventory shopInventory;

    public ShopFunction(Player p) {
        shopInventory = Bukkit.createInventory(this, 54, ConfigUtil.getString("shopInvName"));
        setMenuItems(shopInventory, p);
        shopInventory.setItem(20, getButton(Material.IRON_SWORD, "shopKitsName", "kitsMenu"));
        shopInventory.setItem(24, getButton(Material.CHEST, "shopThingsName", "thingsMenu"));
    }

    public void onInventoryClick(InventoryClickEvent event) {
        // This is a reference comparison, so only clicks in the shop inventory itself are
        // cancelled and handled. Clicks in the player's own inventory below it pass through here
        // untouched.
        if (event.getClickedInventory() == shopInventory) {
            event.setCancelled(true);
            if (event.getCurrentItem() != null && event.getWhoClicked() instanceof Player) {
                Player player = (Player) event.getWhoClicked();
                ItemStack item = event.getCurrentItem();
                // Buttons are told apart by their NBT tag, not by material or display name, so
                // changing their names in the config does not change what they do.
                if (NBTUtil.hasItemNBT(item, "arrowItem")) {
                    player.closeInventory();
                } else if (NBTUtil.hasItemNBT(item, "kitsMenu")) {
                    player.openInventory(new KitsInventory(player).getInventory());
                } else if (NBTUtil.hasItemNBT(item, "thingsMenu")) {
                    player.openInventory(new ThingsInventory(player).getInventory());
                }
            }
        }
    }

    /**
     * Puts the close arrow and an info clock into the given inventory, at slots, names and model
     * data read from the plugin config. The clock lore has %points% replaced by the points of the
     * player's clan, so the player has to belong to a clan.
     */
    public static void setMenuItems(Inventory inventory, Player p) {
        ItemStack arrowItem = new ItemStack(Material.ARROW);
        ItemMeta arrowMeta = arrowItem.getItemMeta();
        arrowMeta.setDisplayName(ConfigUtil.getString("arrowName"));
        arrowMeta.setLore(Collections.emptyList());
        arrowMeta.setCustomModelData(NClans.getInstance().getConfig().getInt("arrowModelData"));
        arrowItem.setItemMeta(arrowMeta);
        // The empty value only marks the item; the click handler tests only whether the tag is
        // present.
        NBTUtil.addItemNBT(arrowItem, "arrowItem", "");
        inventory.setItem(NClans.getInstance().getConfig().getInt("arrowSlot"), arrowItem);

        ItemStack item = new ItemStack(Material.CLOCK);
        ItemMeta meta = item.getItemMeta();
        List<String> translatedLore = new ArrayList<>();
        for (String line : NClans.getInstance().getConfig().getStringList("shopInfoLore")) {
            translatedLore.add(ChatColor.translateAlternateColorCodes('&', line.replace("%points%",
                    String.valueOf(NClans.getInstance().getClanManager().getPlayerClan(p).getPoints()))));
        }
        meta.setCustomModelData(NClans.getInstance().getConfig().getInt("shopInfoModelData"));
        meta.setDisplayName(ConfigUtil.getString("shopInfoName"));
        meta.setLore(translatedLore);
        item.setItemMeta(meta);
        inventory.setItem(NClans.getInstance().getConfig().getInt("shopInfoSlot"), item);
    }

    /**
     * Returns a single-item button whose name comes from the config path namePath. The button is
     * tagged with tag, which is the key the click handler checks for.
     */
    public static ItemStack getButton(Material material, String namePath, String tag) {
        ItemStack button = new ItemStack(material);
        ItemMeta meta = button.getItemMeta();
        meta.setDisplayName(ConfigUtil.getString(namePath));
        button.setItemMeta(meta);
        NBTUtil.addItemNBT(button, tag, "");
        return button;
    }

    @Override
    public @NonNull Inventory getInventory() {
        return shopInventory;
    }
}

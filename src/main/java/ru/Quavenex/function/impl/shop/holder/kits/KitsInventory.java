/*
 * Builds a 54-slot kit shop menu for one player and handles clicks inside it. The constructor
 * fills it once with a tagged back arrow, the configured "kits" items and an info clock showing
 * the player's clan points. onInventoryClick then either reopens the main shop menu or passes the
 * clicked item to a kit purchase.
 */
package ru.Quavenex.function.impl.shop.holder.kits;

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
import ru.Quavenex.function.impl.shop.ShopFunction;
import ru.Quavenex.function.impl.shop.util.BuyUtil;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.NBTUtil;

public class KitsInventory implements InventoryHolder
{
    /**
     * The menu owned by this holder. onInventoryClick compares the clicked inventory to it by
     * reference, so it handles only clicks in this instance.
     */
    private Inventory kitsInventory;

    public KitsInventory(Player p)
    {
        kitsInventory = Bukkit.createInventory(this, 54, NClans.getInstance().getConfig().getString("kitsInvName"));

        ItemStack arrowItem = new ItemStack(Material.ARROW);
        ItemMeta arrowMeta = arrowItem.getItemMeta();
        arrowMeta.setDisplayName(ConfigUtil.getString("arrowName"));
        arrowMeta.setLore(Collections.emptyList());
        arrowMeta.setCustomModelData(NClans.getInstance().getConfig().getInt("arrowModelData"));
        arrowItem.setItemMeta(arrowMeta);
        // onInventoryClick recognises the back button by the presence of the "arrowItem" NBT key,
        // not by its material or name, so an empty value is enough.
        NBTUtil.addItemNBT(arrowItem, "arrowItem", "");
        kitsInventory.setItem(NClans.getInstance().getConfig().getInt("arrowSlot"), arrowItem);

        ItemStack item = new ItemStack(Material.CLOCK);
        ItemMeta meta = item.getItemMeta();
        List<String> translatedLore = new ArrayList<>();
        for (String line : NClans.getInstance().getConfig().getStringList("shopInfoLore")) {
            // Clan points are read while the menu is built, so the lore shows the value at opening
            // time. Each "&" colour code in a configured line is converted.
            line = ChatColor.translateAlternateColorCodes('&', line.replace("%points%", String.valueOf(NClans.getInstance().getClanManager().getPlayerClan(p).getPoints())));
            translatedLore.add(line);
        }
        meta.setCustomModelData(NClans.getInstance().getConfig().getInt("shopInfoModelData"));
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', NClans.getInstance().getConfig().getString("shopInfoName")));
        meta.setLore(translatedLore);
        item.setItemMeta(meta);
        NClans.getInstance().getItemsConfiguration().setItems(kitsInventory, "kits");
        // The clock is set after the configured items are loaded, so it holds shopInfoSlot even if
        // the "kits" section also uses that slot.
        kitsInventory.setItem(NClans.getInstance().getConfig().getInt("shopInfoSlot"), item);
    }

    public void onInventoryClick(InventoryClickEvent event)
    {
        if (event.getClickedInventory() == kitsInventory)
        {
            // The event is cancelled before any other check, so nothing can be moved in or out of
            // this menu, even through an empty slot.
            event.setCancelled(true);

            if (event.getCurrentItem() == null)
                return;

            if (event.getWhoClicked() instanceof Player)
            {
                Player player = (Player) event.getWhoClicked();
                ItemStack item = event.getCurrentItem();

                // Every other non-null item, the info clock included, goes to BuyUtil.buyKit.
                if (NBTUtil.hasItemNBT(item, "arrowItem"))
                    player.openInventory(new ShopFunction(player).getInventory());
                else
                    BuyUtil.buyKit(player, item);
            }
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return kitsInventory;
    }
}

/*
 * Builds clan-shop items from the entries of items.yml; an entry gives a material, amount,
 * coloured name, lore, price and slot, and a kit entry also gives an item list. setItems walks
 * every key of a section and builds each item with getItem. It fills the lore with %price%
 * replaced by getPrice, tags the item with its config path, and puts it in the configured slot. A
 * later click uses that tag to find the entry, its price and its contents again.
 */
package ru.Quavenex.configuration;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.Quavenex.utils.NBTUtil;

/**
 * Класс, отвечающий за товары магазина клана из items.yml
 */
public class ItemsConfiguration extends Configuration {
    public ItemsConfiguration() {
        super("items.yml");
    }

    public void setItems(Inventory inventory, String section) {
        for (String key : yml.getConfigurationSection(section).getKeys(false)) {
            String path = section + "." + key;
            ItemStack item = getItem(path);
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            for (String line : yml.getStringList(path + ".lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line.replace("%price%", String.valueOf(getPrice(path)))));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
            // BuyUtil reads this path back from the clicked item to charge the price and hand out
            // the goods.
            NBTUtil.addItemNBT(item, "shop_item", path);
            inventory.setItem(yml.getInt(path + ".slot"), item);
        }
    }

    public ItemStack getItem(String path) {
        ConfigurationSection entry = yml.getConfigurationSection(path);
        ItemStack item = new ItemStack(Material.valueOf(entry.getString("material")), entry.getInt("amount"));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', entry.getString("name")));
        item.setItemMeta(meta);
        return item;
    }

    public int getPrice(String path) {
        return yml.getInt(path + ".price");
    }

    public List<String> getKitItems(String path) {
        return yml.getStringList(path + ".items");
    }
}

/*
 * Stores and reads string tags on items through the PersistentDataContainer, under this plugin's
 * namespace and a lowercased key. addItemNBT writes the meta back because getItemMeta returns a
 * copy. hasItemNBT accepts items without meta, but addItemNBT and getItemNBT need an item that has
 * meta.
 */
package ru.Quavenex.utils;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ru.Quavenex.NClans;

/**
 * Класс, отвечающий за метки предметов в их PersistentDataContainer
 */
public class NBTUtil {
    public static void addItemNBT(ItemStack item, String key, String value) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(getKey(key), PersistentDataType.STRING, value);
        item.setItemMeta(meta);
    }

    public static boolean hasItemNBT(ItemStack item, String key) {
        ItemMeta meta = item.getItemMeta();
        // has checks both the key and the STRING type, so a value stored under the same key with
        // another type counts as absent.
        return meta != null && meta.getPersistentDataContainer().has(getKey(key), PersistentDataType.STRING);
    }

    public static String getItemNBT(ItemStack item, String key) {
        // Returns null when no string tag exists under the key.
        return item.getItemMeta().getPersistentDataContainer().get(getKey(key), PersistentDataType.STRING);
    }

    // NamespacedKey не принимает заглавные буквы
    private static NamespacedKey getKey(String key) {
        // Because of toLowerCase, "arrowItem" and "arrowitem" name the same tag. NamespacedKey
        // throws IllegalArgumentException for characters outside a-z, 0-9, '.', '_', '-' and '/'.
        return new NamespacedKey(NClans.getInstance(), key.toLowerCase());
    }
}

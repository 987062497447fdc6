/*
 * Carries out clan-shop purchases paid for with the buyer's clan points. buyKit and buyItem both
 * call pay first. pay reads the shop_item path stored on the clicked item, checks the price and
 * deducts it, and returns null when nothing was bought, which stops the purchase. The caller then
 * hands out the kit's listed items or the configured item and sends the success message with the
 * price.
 */
package ru.Quavenex.function.impl.shop.util;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.NBTUtil;

/**
 * Класс, отвечающий за покупки в магазине клана за поинты клана
 */
public class BuyUtil {
    public static void buyKit(Player player, ItemStack item) {
        String path = pay(player, item);
        if (path == null) {
            return;
        }
        for (String kitItem : NClans.getInstance().getItemsConfiguration().getKitItems(path)) {
            // Kit entries have the form MATERIAL:amount; for example COOKED_BEEF:16 becomes 16
            // cooked beef.
            String[] parts = kitItem.split(":");
            give(player, new ItemStack(Material.valueOf(parts[0]), Integer.parseInt(parts[1])));
        }
        sendSuccess(player, path);
    }

    public static void buyItem(Player player, ItemStack item) {
        String path = pay(player, item);
        if (path == null) {
            return;
        }
        give(player, NClans.getInstance().getItemsConfiguration().getItem(path));
        sendSuccess(player, path);
    }

    /**
     * Списывает цену с поинтов клана; путь товара в items.yml или null, если не куплено
     */
    private static String pay(Player player, ItemStack item) {
        if (!NBTUtil.hasItemNBT(item, "shop_item")) {
            return null;
        }
        String path = NBTUtil.getItemNBT(item, "shop_item");
        int price = NClans.getInstance().getItemsConfiguration().getPrice(path);
        Clan clan = NClans.getInstance().getClanManager().getPlayerClan(player);
        // Having exactly the price is enough: 150 points buy a 150-point item and leave 0.
        if (clan.getPoints() < price) {
            ConfigUtil.sendMessage(player, "messages.notEnoughPoints", null);
            return null;
        }
        clan.setPoints(clan.getPoints() - price);
        return path;
    }

    private static void give(Player player, ItemStack item) {
        // addItem returns the stacks that did not fit. Each of them is dropped at the player's
        // location, so a full inventory still receives the purchase.
        player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
    }

    private static void sendSuccess(Player player, String path) {
        ConfigUtil.sendMessage(player, "messages.buySuccess",
                Collections.singletonMap("%price%", String.valueOf(NClans.getInstance().getItemsConfiguration().getPrice(path))));
    }
}

/*
 * Builds a 27-slot menu that shows one clan member as a named player head with lore from
 * InfoFunction.getMemberLore. The class is its own InventoryHolder, so code can tell this menu
 * apart by its holder. onInventoryClick has no @EventHandler, so it runs only when something calls
 * it directly.
 */
package ru.Quavenex.function.impl.info;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.clans.ClanMember;
import ru.Quavenex.utils.ConfigUtil;

/**
 * Класс, отвечающий за меню участника клана
 */
public class MemberInventory implements InventoryHolder {

    /**
     * A field initialiser runs before the constructor body, so the inventory already exists when
     * the head is placed. The title comes from memberInvName in config.yml.
     */
    private final Inventory memberInventory = Bukkit.createInventory(this, 27, ConfigUtil.getString("memberInvName"));

    public MemberInventory(ClanMember clanMember) {
        final ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        final ItemMeta meta = skull.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + clanMember.getName());
        meta.setLore(InfoFunction.getMemberLore(clanMember));
        skull.setItemMeta(meta);
        // Slot 13 is the centre of the 3x9 grid: row 1, column 4, counting from 0.
        memberInventory.setItem(13, skull);
    }

    public void onInventoryClick(InventoryClickEvent event) {
        // The reference comparison cancels only clicks inside this menu, not clicks in the
        // player's own inventory below it.
        if (event.getClickedInventory() == memberInventory) {
            event.setCancelled(true);
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return memberInventory;
    }
}

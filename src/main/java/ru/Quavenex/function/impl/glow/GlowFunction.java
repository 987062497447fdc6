/*
 * Builds and handles a 54-slot menu in which clan members pick a glow colour for their clan. The
 * menu holds an info item, 44 leather chestplates tinted from a fixed hex list and tagged
 * clan_glow, and a chainmail chestplate tagged remove_glow. A click stores or removes the clan's
 * colour in the static clansMap, sets the clan's glow flag and calls GlowManager.sendArmors.
 * GlowListener reads clansMap to decide whose equipment packets to rewrite.
 */
package ru.Quavenex.function.impl.glow;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.permission.Permissions;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.NBTUtil;

public class GlowFunction implements InventoryHolder {

    /**
     * Created once per instance with this object as its holder, so getInventory and the identity
     * check in onInventoryClick refer to the same inventory.
     */
    private final @NonNull Inventory glowInventory;
    /**
     * Shared by all instances and read by GlowListener; a clan is treated as glowing while it has
     * an entry here.
     */
    public static Map<Clan, Color> clansMap = new HashMap<>();

    public GlowFunction() {
        this.glowInventory = Bukkit.createInventory(this, 54, NClans.getInstance().getConfig().getString("glowInvName"));

        ItemStack item = new ItemStack(Material.CLOCK);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u043e\u0434\u0441\u0432\u0435\u0442\u043a\u0443 \u0441\u043e\u044e\u0437\u043d\u0438\u043a\u043e\u0432");
        meta.setCustomModelData(NClans.getInstance().getConfig().getInt("infoModelData"));
        item.setItemMeta(meta);
        // Slots 9 to 53 are filled afterwards, so the info item stays visible only if infoSlot is
        // between 0 and 8.
        glowInventory.setItem(NClans.getInstance().getConfig().getInt("infoSlot"), item);

        String[] hexColors = {
                "#FF0000", "#FF1D00", "#FF3A00", "#FF5700", "#FF7400", "#FF9100", "#FFAE00", "#FFCB00",
                "#FFE800", "#F9FF00", "#DCFF00", "#BFFF00", "#A2FF00", "#85FF00", "#68FF00", "#4BFF00",
                "#2EFF00", "#11FF00", "#00FF0C", "#00FF29", "#00FF46", "#00FF63", "#00FF80", "#00FF9C",
                "#00FFB9", "#00FFD6", "#00FFF3", "#00EEFF", "#00D1FF", "#00B4FF", "#0097FF", "#007AFF",
                "#005DFF", "#0040FF", "#0023FF", "#0006FF", "#1700FF", "#3400FF", "#5100FF", "#6E00FF",
                "#8B00FF", "#A800FF", "#C500FF", "#E200FF"
        };

        int startingSlot = 9;

        // The 44 colours fill slots 9 through 52, one per entry, leaving slot 53 for the remove
        // item. Each entry drops the '#' and reads digit pairs as red, green and blue; for
        // example, "#A1B2C3" gives 161, 178, 195.
        for (int i = 0; i < hexColors.length; i++) {
            // Convert hex color to Color
            Color color = Color.fromRGB(
                    Integer.valueOf(hexColors[i].replace("#", "").substring(0, 2), 16),
                    Integer.valueOf(hexColors[i].replace("#", "").substring(2, 4), 16),
                    Integer.valueOf(hexColors[i].replace("#", "").substring(4, 6), 16)
            );

            ItemStack armorPiece = new ItemStack(Material.LEATHER_CHESTPLATE);  // You can change the material to the armor piece you want

            LeatherArmorMeta armorMeta = (LeatherArmorMeta) armorPiece.getItemMeta();
            if (armorMeta != null) {
                armorMeta.setDisplayName(ChatColor.GOLD + "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0446\u0432\u0435\u0442");
                // Set the color to the armor meta
                armorMeta.setColor(color);
                armorPiece.setItemMeta(armorMeta);
                // onInventoryClick recognises colour items by this tag, not by material or display
                // name.
                NBTUtil.addItemNBT(armorPiece, "clan_glow", "");
            }
            // Place the armor piece into the inventory
            glowInventory.setItem(startingSlot + i, armorPiece);
        }

        ItemStack removeGlowItem = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
        ItemMeta removeGlowMeta = removeGlowItem.getItemMeta();
        removeGlowMeta.setDisplayName(ChatColor.RED + "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043f\u043e\u0434\u0441\u0432\u0435\u0442\u043a\u0443");
        removeGlowItem.setItemMeta(removeGlowMeta);
        // The remove item is found by this tag when clicked.
        NBTUtil.addItemNBT(removeGlowItem, "remove_glow", "");
        glowInventory.setItem(53, removeGlowItem);
    }

    public void onInventoryClick(InventoryClickEvent event) {
        if(event.getClickedInventory() == glowInventory) {
            // Every click in this menu is cancelled first, so no item can be taken out, even by
            // players who lack a clan or permission.
            event.setCancelled(true);
            if(event.getCurrentItem() != null && event.getWhoClicked() instanceof Player) {
                Player player = (Player) event.getWhoClicked();
                ItemStack item = event.getCurrentItem();
                // Clicks by players without a clan get no reply.
                if(NClans.getInstance().getClanManager().getPlayerClan(player) != null) {
                    Clan clan = NClans.getInstance().getClanManager().getPlayerClan(player);
                    // Permission is checked before any tag, so a member without GLOW who clicks
                    // any item, including the info item, gets the noPermission message.
                    if (!NClans.getInstance().getClanManager().getPlayerClanMember(player).getRole().getPermissions().contains(Permissions.GLOW)) {
                        ConfigUtil.sendMessage(player, "messages.noPermission", null);
                        return;
                    }
                    if(NBTUtil.hasItemNBT(item, "remove_glow")) {
                        // Removing the entry makes GlowListener stop rewriting this clan's
                        // equipment packets.
                        clansMap.remove(clan);
                        clan.setGlow(false);
                        GlowManager.sendArmors(clan, false);
                        ConfigUtil.sendMessage(player, "messages.glowRemoved", null);
                    }
                    else if(NBTUtil.hasItemNBT(item, "clan_glow")) {
                        // The colour is read back from the clicked chestplate, so it is the colour
                        // assigned when the menu was built. Choosing another colour overwrites the
                        // clan's previous entry.
                        LeatherArmorMeta armorMeta = (LeatherArmorMeta) item.getItemMeta();
                        if (armorMeta != null) {
                            clansMap.put(clan, armorMeta.getColor());
                            clan.setGlow(true);
                            GlowManager.sendArmors(clan, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return glowInventory;
    }
}

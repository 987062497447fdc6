/*
 * Builds a 54-slot clan information menu and handles clicks inside it. The constructor lays out
 * one textured head per member, with stats lore from the "memberHeadLore" config list, and puts a
 * clock in slot 4 whose lore fills clan-wide placeholders from the "infoLore" list. The class is
 * its own InventoryHolder, so the same object owns the inventory and answers clicks on it.
 * Clicking a member head opens a MemberInventory for the member whose name is shown on that head.
 */
package ru.Quavenex.function.impl.info;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.clans.ClanMember;
import ru.Quavenex.status.Status;
import ru.Quavenex.utils.LevelUtil;
import ru.Quavenex.utils.ValidatorUtil;

public class InfoFunction implements InventoryHolder {

    /**
     * The title is read from the "infoInvName" config entry when the object is created, and this
     * instance is passed as the holder.
     */
    private final Inventory infoInventory = Bukkit.createInventory(this, 54,
            NClans.getInstance().getConfig().getString("infoInvName"));

    public InfoFunction(Clan clan) {
        int onlineMembersCount = 0;
        // Member heads start at slot 9, the second row, leaving the first row for the info clock;
        // each member takes the next slot in member-list order.
        int index = 9;
        for (ClanMember clanMember : clan.getMemberList()) {
            final ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
            final SkullMeta meta = (SkullMeta) skull.getItemMeta();
            // A random UUID gives each head its own profile; only the textures property matters
            // for how the skull looks.
            final GameProfile profile = new GameProfile(UUID.randomUUID(), null);
            profile.getProperties().put("textures", new Property("textures", "e3RleHR1cmVzOntTS0lOOnt1cmw6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZ" +
                    "nQubmV0L3RleHR1cmUvZGY3MzhkOGNiMTgyNjQ0MGVmN2YxZDk4OTljZWM3ZDljZGQ4NzAzMjE4ZTVjZTM5MGNlYTkzMjA4NDZkZDgzZiJ9fX0="));
            // apply the textured profile to the skull via reflection
            try {
                Method mtd = meta.getClass().getDeclaredMethod("setProfile", GameProfile.class);
                mtd.setAccessible(true);
                mtd.invoke(meta, profile);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException ignored) {
            }
            meta.setDisplayName(ChatColor.GOLD + clanMember.getName());
            // Any status other than OFFLINE counts as online, and the total feeds the
            // %onlineMembers% placeholder.
            if (ClanMember.getStatus(clanMember) != Status.OFFLINE) {
                onlineMembersCount++;
            }
            meta.setLore(getMemberLore(clanMember));
            skull.setItemMeta(meta);
            infoInventory.setItem(index, skull);
            index++;
        }
        final ItemStack infoItem = new ItemStack(Material.CLOCK);
        final ItemMeta infoMeta = infoItem.getItemMeta();
        final List<String> infoLore = new ArrayList<>();
        for (String s : NClans.getInstance().getConfig().getStringList("infoLore")) {
            // When there is no next clan level the clan is at its top level, and %needExp% shows a
            // gold "MAXIMUM" instead of an experience figure.
            if (LevelUtil.getNextClanLevel(clan.getExp()) != null) {
                s = ChatColor.translateAlternateColorCodes('&', s.replace("%points%", String.valueOf(round(clan.getPoints())))
                        .replace("%currentLvl%", String.valueOf(LevelUtil.getClanLevel(round(clan.getExp())).getLevel()))
                        .replace("%name%", clan.getName())
                        .replace("%currentExp%", String.valueOf(round(clan.getExp())))
                        .replace("%needExp%", String.valueOf(LevelUtil.getNextClanLevel(round(clan.getExp())).getExp()))
                        .replace("%maxMembers%", String.valueOf(LevelUtil.getClanLevel(round(clan.getExp())).getMaxMembers()))
                        .replace("%currentMembers%", String.valueOf(clan.getMemberList().size()))
                        .replace("%onlineMembers%", String.valueOf(onlineMembersCount)));
            } else {
                s = ChatColor.translateAlternateColorCodes('&', s.replace("%points%", String.valueOf(round(clan.getPoints())))
                        .replace("%currentLvl%", String.valueOf(LevelUtil.getClanLevel(round(clan.getExp())).getLevel()))
                        .replace("%name%", clan.getName())
                        .replace("%currentExp%", String.valueOf(round(clan.getExp())))
                        .replace("%needExp%", ChatColor.GOLD + "MAXIMUM"))
                        .replace("%maxMembers%", String.valueOf(LevelUtil.getClanLevel(round(clan.getExp())).getMaxMembers()))
                        .replace("%currentMembers%", String.valueOf(clan.getMemberList().size()))
                        .replace("%onlineMembers%", String.valueOf(onlineMembersCount));
            }
            infoLore.add(s);
        }
        // The clock's custom model data comes from "infoModelData", so a resource pack can give it
        // its own model.
        infoMeta.setCustomModelData(NClans.getInstance().getConfig().getInt("infoModelData"));
        infoMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', NClans.getInstance().getConfig().getString("infoName")));
        infoMeta.setLore(infoLore);
        infoItem.setItemMeta(infoMeta);
        infoInventory.setItem(4, infoItem);
    }

    /**
     * Clicks are matched to this menu by identity against infoInventory, and any click in it is
     * cancelled so items cannot be taken out.
     */
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getClickedInventory() == infoInventory) {
            event.setCancelled(true);
            if (event.getWhoClicked() instanceof Player) {
                final Player player = (Player) event.getWhoClicked();
                if (event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.PLAYER_HEAD && event.getCurrentItem().getItemMeta() != null
                        && NClans.getInstance().getClanManager().getPlayerClanMember(ValidatorUtil.removeAllColors(event.getCurrentItem().getItemMeta().getDisplayName())) != null) {
                    final ClanMember clanMember = NClans.getInstance().getClanManager().getPlayerClanMember(ValidatorUtil.removeAllColors(event.getCurrentItem().getItemMeta().getDisplayName()));
                    player.openInventory(new MemberInventory(clanMember).getInventory());
                }
            }
        }
    }

    @Override
    public @NonNull Inventory getInventory() {
        return infoInventory;
    }

    /**
     * Each configured lore line has %rank%, %status%, %kills%, %deaths%, %kda%, %level% and
     * %points% filled in for the member, then '&' colour codes translated.
     */
    static List<String> getMemberLore(ClanMember clanMember) {
        final List<String> lore = new ArrayList<>();
        for (String s : NClans.getInstance().getConfig().getStringList("memberHeadLore")) {
            s = ChatColor.translateAlternateColorCodes('&', s.replace("%rank%", clanMember.getRole().getName())
                    .replace("%status%", ClanMember.getStatus(clanMember).getName())
                    .replace("%kills%", String.valueOf(clanMember.getKills()))
                    .replace("%deaths%", String.valueOf(clanMember.getDeaths()))
                    .replace("%kda%", String.valueOf(clanMember.getKDA()))
                    .replace("%level%", String.valueOf(clanMember.getLevel()))
                    .replace("%points%", String.valueOf(round(clanMember.getPoints()))));
            lore.add(s);
        }
        return lore;
    }

    /**
     * Rounds half-up to two decimals from the double's exact binary value; for example, 2.675 is
     * stored just below 2.675, so it becomes 2.67, while 3.14159 becomes 3.14.
     */
    private static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

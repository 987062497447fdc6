/*
 * Builds client-only equipment packets so clan members see each other wearing a leather chestplate
 * dyed in the clan's colour, and restores the real gear when that view is turned off. getItems
 * assembles the disguised equipment list. The clan-wide and per-player methods walk the server's
 * entity tracker to find the players who currently see a member, and send packets only to those in
 * the same clan. No server-side inventory is changed: the armour exists only in the packets, and
 * the restore paths resend each slot read from getEquipment.
 */
package ru.Quavenex.function.impl.glow;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.EnumItemSlot;
import net.minecraft.server.v1_16_R3.ItemStack;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityEquipment;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.LeatherArmorMeta;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.clans.ClanMember;
import ru.Quavenex.utils.NBTUtil;

public class GlowManager {

    /**
     * Returns an empty list for a player with no clan; otherwise it returns four pairs, one each
     * for head, chest, legs and feet, ready for a PacketPlayOutEntityEquipment.
     */
    public static List<Pair<EnumItemSlot, ItemStack>> getItems(Player player) {
        if (NClans.getInstance().getClanManager().getPlayerClan(player) == null) {
            return Collections.emptyList();
        }

        // The dye colour comes from the clan-to-colour map kept in GlowFunction, keyed by the
        // player's Clan object.
        final Color color = GlowFunction.clansMap.get(NClans.getInstance().getClanManager().getPlayerClan(player));

        EntityPlayer hplayer = ((CraftPlayer) player).getHandle();

        ArrayList<Pair<EnumItemSlot, ItemStack>> items = new ArrayList<>();

        final org.bukkit.inventory.ItemStack chest = new org.bukkit.inventory.ItemStack(Material.LEATHER_CHESTPLATE);
        final LeatherArmorMeta chestmeta = (LeatherArmorMeta)chest.getItemMeta();

        chestmeta.setColor(color);
        chest.setItemMeta(chestmeta);

        // Tags the fake chestplate with the "clans_protocol" NBT key so that this item can be told
        // apart from a real one.
        NBTUtil.addItemNBT(chest, "clans_protocol", "");

        // Only the chest slot is replaced; head, legs and feet keep the player's actual items, so
        // the other armour still shows normally.
        items.add(new Pair<>(EnumItemSlot.HEAD, hplayer.getEquipment(EnumItemSlot.HEAD)));
        items.add(new Pair<>(EnumItemSlot.CHEST, CraftItemStack.asNMSCopy(chest)));
        items.add(new Pair<>(EnumItemSlot.LEGS, hplayer.getEquipment(EnumItemSlot.LEGS)));
        items.add(new Pair<>(EnumItemSlot.FEET, hplayer.getEquipment(EnumItemSlot.FEET)));
        return items;
    }

    /**
     * With enable true, each online member's disguised armour goes to clanmates who track that
     * member; with false, the same viewers get every real slot back.
     */
    public static void sendArmors(Clan clan, boolean enable) {
        if (enable) {
            for (ClanMember user : clan.getMemberList()) {
                final Player player = Bukkit.getPlayerExact(user.getName());
                if (player != null && player.isOnline()) {
                    final List<Pair<EnumItemSlot, ItemStack>> items = getItems(player);
                    // trackedPlayers holds the players whose clients currently have this entity
                    // loaded, so packets reach only viewers who can see the member.
                    for (EntityPlayer pl : ((CraftWorld)player.getWorld()).getHandle().getChunkProvider().playerChunkMap.trackedEntities.get(player.getEntityId()).trackedPlayers) {
                        // A viewer counts as a clanmate when the ClanMember looked up by their
                        // name is in this clan's member list; outsiders keep seeing the real
                        // armour.
                        if (clan.getMemberList().contains(NClans.getInstance().getClanManager().getPlayerClanMember(pl.getName()))) {
                            pl.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(player.getEntityId(), items));
                        }
                    }
                }
            }
        } else {
            for (ClanMember user : clan.getMemberList()) {
                final Player player = Bukkit.getPlayerExact(user.getName());
                if (player != null && player.isOnline()) {
                    EntityPlayer hplayer = ((CraftPlayer) player).getHandle();
                    for (EntityPlayer pl : ((CraftWorld)player.getWorld()).getHandle().getChunkProvider().playerChunkMap.trackedEntities.get(player.getEntityId()).trackedPlayers) {
                        if (clan.getMemberList().contains(NClans.getInstance().getClanManager().getPlayerClanMember(pl.getName()))) {
                            ArrayList<Pair<EnumItemSlot, ItemStack>> items = new ArrayList<>();
                            // Every EnumItemSlot, hands included, is resent with the live
                            // equipment, which overwrites any earlier fake chestplate on the
                            // viewer's client.
                            Arrays.asList(EnumItemSlot.values()).forEach(enumItemSlot -> items.add(new Pair<>(enumItemSlot, hplayer.getEquipment(enumItemSlot))));
                            pl.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(player.getEntityId(), items));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when the clan has glow on; it drops the player's entry from
     * GlowListener.playerArmorMap and restores real gear in both directions between the player and
     * each tracked clanmate.
     */
    public static void removeArmorsForPlayer(Player player, Clan clan) {
        if (player != null && player.isOnline() && clan.isGlow()) {
            GlowListener.playerArmorMap.remove(player);
            EntityPlayer hplayer = ((CraftPlayer)player).getHandle();
            ArrayList<Pair<EnumItemSlot, ItemStack>> items = new ArrayList<>();
            Arrays.asList(EnumItemSlot.values()).forEach(enumItemSlot -> items.add(new Pair<>(enumItemSlot, hplayer.getEquipment(enumItemSlot))));
            for (EntityPlayer pl : ((CraftWorld)player.getWorld()).getHandle().getChunkProvider().playerChunkMap.trackedEntities.get(player.getEntityId()).trackedPlayers) {
                // Clan identity is checked with ==, so the lookup must return the same Clan
                // instance that was passed in.
                if (NClans.getInstance().getClanManager().getPlayerClan(pl.getName()) == clan) {
                    EntityPlayer hpl = pl.playerConnection.getPlayer().getHandle();
                    hpl.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(player.getEntityId(), items));
                    ArrayList<Pair<EnumItemSlot, ItemStack>> plItems = new ArrayList<>();
                    Arrays.asList(EnumItemSlot.values()).forEach(enumItemSlot -> plItems.add(new Pair<>(enumItemSlot, hpl.getEquipment(enumItemSlot))));
                    // The reverse packet makes the departing player see the clanmate's real
                    // equipment as well, undoing the glow view on both sides.
                    hplayer.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(pl.playerConnection.getPlayer().getEntityId(), plItems));
                }
            }
        }
    }

    /**
     * Skips clans missing from GlowFunction.clansMap; otherwise the new member and each tracked
     * clanmate are sent each other's disguised armour.
     */
    public static void sendArmorsForNewMember(Player player, Clan clan) {
        if (player != null && player.isOnline() && clan.isGlow()) {
            if (GlowFunction.clansMap.containsKey(clan)) {
                EntityPlayer hplayer = ((CraftPlayer) player).getHandle();
                for (EntityPlayer pl : ((CraftWorld) player.getWorld()).getHandle().getChunkProvider().playerChunkMap.trackedEntities.get(player.getEntityId()).trackedPlayers) {
                    if (NClans.getInstance().getClanManager().getPlayerClan(pl.getName()) == clan) {
                        EntityPlayer hpl = pl.playerConnection.getPlayer().getHandle();
                        hpl.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(player.getEntityId(), getItems(player)));
                        hplayer.playerConnection.sendPacket(new PacketPlayOutEntityEquipment(pl.playerConnection.getPlayer().getEntityId(), getItems(pl.playerConnection.getPlayer())));

                    }
                }
            }
        }
    }

    /**
     * Sends the sender's entity id with the given items to player alone, so only that client
     * changes what sender appears to wear.
     */
    public static void sendArmors(Player player, Player sender,  List<Pair<EnumItemSlot, ItemStack>> items) {
        ((CraftPlayer) player).getHandle().playerConnection.
                sendPacket(new PacketPlayOutEntityEquipment(sender.getEntityId(), items));
    }
}

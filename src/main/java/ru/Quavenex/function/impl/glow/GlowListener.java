/*
 * Rewrites the equipment that members of the same clan see of each other while that clan has a
 * colour in GlowFunction.clansMap. As a ProtocolLib adapter, it cancels outgoing entity equipment
 * packets between clanmates and resends the items GlowManager.getItems gives for the wearer, plus
 * the original hand items. As a Bukkit listener, it pushes that equipment both ways between
 * clanmates sharing a chunk when a player moves, and records the exchange in the static
 * playerArmorMap. removeGlow sends the real armor back.
 */
package ru.Quavenex.function.impl.glow;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.ItemSlot;
import com.comphenix.protocol.wrappers.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.EnumItemSlot;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.utils.NBTUtil;

public class GlowListener extends PacketAdapter implements Listener {
    /**
     * Keyed by the moving player; each list holds the clanmates already exchanged with in the
     * current chunk. The map is static and reassigned in the constructor, so creating another
     * listener drops every recorded entry.
     */
    public static Map<Player, List<Player>> playerArmorMap;
    public GlowListener() {
        super(NClans.getInstance(), PacketType.Play.Server.ENTITY_EQUIPMENT);
        playerArmorMap = new HashMap<>();
        // Only outgoing packets are handled; onPacketReceiving does nothing.
        this.connectionSide = ConnectionSide.SERVER_SIDE;
    }
    @Override
    public void onPacketReceiving(PacketEvent event) {

    }

    @Override
    public void onPacketSending(PacketEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.ENTITY_EQUIPMENT) {
            Player player = event.getPlayer();
            // Integer field 0 is the equipped entity's id. getById returns null for entities that
            // are not online players, and their packets pass unchanged.
            Player sender = getById(event.getPacket().getIntegers().read(0));
            if (sender == null)
                return;

            Clan senderClan = NClans.getInstance().getClanManager().getPlayerClan(sender);
            Clan playerClan = NClans.getInstance().getClanManager().getPlayerClan(player);

            if (senderClan == null || playerClan == null)
                return;
            // Clans are compared by identity, so both players must resolve to the same Clan
            // object.
            if (!GlowFunction.clansMap.containsKey(senderClan) || senderClan != playerClan) return;

            List<List<Pair<ItemSlot, ItemStack>>> lists = event.getPacket().getSlotStackPairLists().getValues();
            if (lists.isEmpty())
                return;
            // Only the first slot/stack list in the packet is inspected and used.
            List<Pair<ItemSlot, ItemStack>> list = lists.get(0);
            // Packets already produced by the plugin itself are let through
            for (Pair<ItemSlot, ItemStack> pair : list) {
                if (pair.getSecond() != null && NBTUtil.hasItemNBT(pair.getSecond(), "clans_protocol")) {
                    return;
                }
            }
            // The list starts from GlowManager.getItems(sender), and only the main-hand and
            // off-hand entries of the original packet are appended, as NMS copies. For example, a
            // packet carrying CHEST and MAINHAND is replaced by getItems(sender) plus MAINHAND.
            event.setCancelled(true);
            List<com.mojang.datafixers.util.Pair<EnumItemSlot, net.minecraft.server.v1_16_R3.ItemStack>> items = new ArrayList<>(GlowManager.getItems(sender));
            for(Pair<ItemSlot, ItemStack> pair : list) {
                if (ItemSlot.MAINHAND == pair.getFirst()) {
                    items.add(new com.mojang.datafixers.util.Pair<>(
                            EnumItemSlot.MAINHAND,
                            CraftItemStack.asNMSCopy(pair.getSecond())
                    ));
                } else if (ItemSlot.OFFHAND == pair.getFirst()) {
                    items.add(new com.mojang.datafixers.util.Pair<>(
                            EnumItemSlot.OFFHAND,
                            CraftItemStack.asNMSCopy(pair.getSecond())
                    ));
                }
            }
            // The receiver comes first and the wearer second, the same order used for sendArmors
            // calls elsewhere in this class.
            GlowManager.sendArmors(player, sender, items);
        }
    }

    @EventHandler
    public void onChunkUpdate(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Crossing into another chunk clears the record, so clanmates in the new chunk are all
        // sent again. Moves within a chunk keep the record.
        if (!event.getFrom().getChunk().equals(event.getTo().getChunk())) {
            playerArmorMap.remove(player);
        }

        Clan clan = NClans.getInstance().getClanManager().getPlayerClan(player);

        // Nothing is sent unless the mover's clan has a non-null colour entry.
        if (clan == null || !GlowFunction.clansMap.containsKey(clan) || GlowFunction.clansMap.get(clan) == null) return;

        List<Player> alreadySentPlayers = playerArmorMap.get(player);
        // Only entities in the mover's current chunk are scanned, so clanmates in neighbouring
        // chunks are not reached here.
        for (Entity entity : event.getPlayer().getChunk().getEntities()) {
            if (entity instanceof Player) {
                Player p = (Player) entity;
                if (p != player && NClans.getInstance().getClanManager().getPlayerClan(p) == clan) {
                    //If alreadySentPlayer is null, that means, that armor isnt sent to any player, so we send armor either way
                    //If alreadySentPlayer is not null, then check whether throughout current chunk loading,
                    // player has already started receiving packets regarding armor of the player we currently check, if yes, we skip. If not, we send.
                    if (alreadySentPlayers == null || !alreadySentPlayers.contains(p)) {
                        // Equipment is exchanged both ways: p receives the mover's items, and the
                        // mover receives p's items.
                        GlowManager.sendArmors(p, player, GlowManager.getItems(player));
                        GlowManager.sendArmors(player, p, GlowManager.getItems(p));
                        if (alreadySentPlayers == null) {
                            alreadySentPlayers = new ArrayList<>();
                            playerArmorMap.put(player, alreadySentPlayers);
                        }
                        //Important to know which player has already sent his packets
                        alreadySentPlayers.add(p);
                    }
                }
            }
        }
    }

    /**
     * Sends the real head, chest, legs and feet equipment in both directions between the player
     * and each clanmate tracking them, and clears the player's record so a later glow is sent
     * afresh. Hand items are not included.
     */
    public static void removeGlow(Player player, Clan clan) {
        playerArmorMap.remove(player);
        final EntityPlayer hplayer = ((CraftPlayer) player).getHandle();
        // Looks up the player's entry in the world's NMS entity tracker by entity id; the entry's
        // trackedPlayers are those currently receiving this player's updates.
        Set<EntityPlayer> trackedPlayers = ((CraftWorld) player.getWorld()).getHandle().getChunkProvider().playerChunkMap.trackedEntities.get(player.getEntityId())
                .trackedPlayers;
        for (EntityPlayer pl : trackedPlayers) {
            // Membership is tested by looking up the tracker's clan member by name and checking
            // whether the clan's member list contains that member.
            if (clan.getMemberList().contains(NClans.getInstance().getClanManager().getPlayerClanMember(pl.getName()))) {
                final EntityPlayer hpl = pl.playerConnection.getPlayer().getHandle();
                ArrayList<com.mojang.datafixers.util.Pair<EnumItemSlot, net.minecraft.server.v1_16_R3.ItemStack>>
                        items = new ArrayList<>();
                // Armor is read from the NMS entity, so the worn items are sent rather than the
                // items GlowManager.getItems would give.
                items.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.HEAD, hplayer.getEquipment(EnumItemSlot.HEAD)));
                items.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.CHEST, hplayer.getEquipment(EnumItemSlot.CHEST)));
                items.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.LEGS, hplayer.getEquipment(EnumItemSlot.LEGS)));
                items.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.FEET, hplayer.getEquipment(EnumItemSlot.FEET)));
                GlowManager.sendArmors(pl.playerConnection.getPlayer(), player, items);

                ArrayList<com.mojang.datafixers.util.Pair<EnumItemSlot, net.minecraft.server.v1_16_R3.ItemStack>>
                        plItems = new ArrayList<>();
                plItems.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.HEAD, hpl.getEquipment(EnumItemSlot.HEAD)));
                plItems.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.CHEST, hpl.getEquipment(EnumItemSlot.CHEST)));
                plItems.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.LEGS, hpl.getEquipment(EnumItemSlot.LEGS)));
                plItems.add(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.FEET, hpl.getEquipment(EnumItemSlot.FEET)));
                GlowManager.sendArmors(player, pl.playerConnection.getPlayer(), plItems);
            }
        }
    }

    /**
     * Performs a linear scan over online players for every equipment packet, and returns null when
     * no online player has the id.
     */
    public Player getById(int id) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player != null && player.getEntityId() == id) return player;
        }
        return null;
    }
}

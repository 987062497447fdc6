/*
 * Keeps the loaded clans in a list and finds clans and members by name, ignoring case.
 * getPlayerClan first finds the ClanMember by name, then returns the clan whose member list
 * contains that object. Both lookups scan every member of every clan.
 */
package ru.Quavenex.clans;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Класс, отвечающий за поиск и удаление кланов и их участников
 */
public class ClanManager {
    public List<Clan> clans = new ArrayList<>();

    public Clan getClanByName(String name) {
        for (Clan clan : clans) {
            if (clan.getName().equalsIgnoreCase(name)) {
                return clan;
            }
        }
        return null;
    }

    public void deleteClan(Clan clan) {
        // Removal uses equals, which Clan does not override, so the same Clan instance must be
        // passed.
        clans.remove(clan);
    }

    public Clan getPlayerClan(Player player) {
        return getPlayerClan(player.getName());
    }

    public Clan getPlayerClan(String name) {
        ClanMember member = getPlayerClanMember(name);
        for (Clan clan : clans) {
            // When no member matches, member is null and no clan is found unless a member list
            // holds a null entry.
            if (clan.getMemberList().contains(member)) {
                return clan;
            }
        }
        return null;
    }

    public ClanMember getPlayerClanMember(Player player) {
        return getPlayerClanMember(player.getName());
    }

    public ClanMember getPlayerClanMember(String name) {
        for (Clan clan : clans) {
            for (ClanMember member : clan.getMemberList()) {
                // If two clans hold the same name, the clan that comes first in the list wins.
                if (member.getName().equalsIgnoreCase(name)) {
                    return member;
                }
            }
        }
        return null;
    }
}

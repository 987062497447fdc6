/*
 * Holds one clan member's name, role and combat statistics as values fixed at construction. It
 * also converts them to and from a map with six keys, which serialize writes and deserialize reads
 * back. getKDA and getStatus are the only members that compute anything; getStatus asks the
 * running server whether a player with exactly this name is online.
 */
package ru.Quavenex.clans;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;

import ru.Quavenex.role.Role;
import ru.Quavenex.status.Status;

/**
 * Класс, отвечающий за участника клана: его роль и статистику
 */
public class ClanMember {
    private final String name;
    private final Role role;
    private final int kills;
    private final int deaths;
    private final int level;
    private final double points;

    public ClanMember(String name, Role role, int kills, int deaths, int level, double points) {
        this.name = name;
        this.role = role;
        this.kills = kills;
        this.deaths = deaths;
        this.level = level;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public Role getRole() {
        return role;
    }

    public int getKills() {
        return kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public int getLevel() {
        return level;
    }

    public double getPoints() {
        return points;
    }

    /**
     * With no deaths the plain kill count is returned, which avoids a division by zero. Otherwise
     * kills*100/deaths is rounded and divided by 100, so 1 kill and 3 deaths give round(33.33)/100
     * = 0.33.
     */
    public double getKDA() {
        if (deaths == 0) {
            return kills;
        }
        return Math.round(kills * 100.0 / deaths) / 100.0;
    }

    public static Status getStatus(ClanMember member) {
        return Bukkit.getPlayerExact(member.getName()) != null ? Status.ONLINE : Status.OFFLINE;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("role", role.name());
        map.put("kills", kills);
        map.put("deaths", deaths);
        map.put("level", level);
        map.put("points", points);
        return map;
    }

    /**
     * Numbers are read through Number, so Integer, Long or Double values from the parsed file all
     * work. A missing key, or a role name that Role does not define, throws instead of producing a
     * member.
     */
    public static ClanMember deserialize(Map<String, Object> map) {
        return new ClanMember((String) map.get("name"), Role.valueOf((String) map.get("role")),
                ((Number) map.get("kills")).intValue(), ((Number) map.get("deaths")).intValue(),
                ((Number) map.get("level")).intValue(), ((Number) map.get("points")).doubleValue());
    }
}

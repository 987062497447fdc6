/*
 * Holds one clan's name, points, experience, glow flag and member list, and converts it to and
 * from a plain map for YAML storage. serialize writes name, points, exp and members in that order
 * through a LinkedHashMap, and deserialize reads the same keys back. glow is not part of the map,
 * so a deserialized clan starts with glow false.
 */
package ru.Quavenex.clans;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Класс, отвечающий за клан: его название, поинты, опыт и участников
 */
public class Clan {
    private final String name;
    private double points;
    private double exp;
    private boolean glow;
    /**
     * The list passed to the constructor is stored as it is, so changes made through
     * getMemberList() change this clan's members.
     */
    private final List<ClanMember> memberList;

    public Clan(String name, double points, double exp, List<ClanMember> memberList) {
        this.name = name;
        this.points = points;
        this.exp = exp;
        this.memberList = memberList;
    }

    public String getName() {
        return name;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }

    public boolean isGlow() {
        return glow;
    }

    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    public List<ClanMember> getMemberList() {
        return memberList;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("points", points);
        map.put("exp", exp);
        map.put("members", memberList.stream().map(ClanMember::serialize).collect(Collectors.toList()));
        return map;
    }

    @SuppressWarnings("unchecked")
    public static Clan deserialize(Map<String, Object> map) {
        List<Map<String, Object>> members = (List<Map<String, Object>>) map.get("members");
        // Values are read through Number because YAML may load 10 as an Integer and 10.5 as a
        // Double. A missing points or exp key throws NullPointerException here.
        return new Clan((String) map.get("name"), ((Number) map.get("points")).doubleValue(), ((Number) map.get("exp")).doubleValue(),
                members.stream().map(ClanMember::deserialize).collect(Collectors.toList()));
    }
}

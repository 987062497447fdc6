package ru.Quavenex.clans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Класс, отвечающий за клан: его название, поинты, опыт и участников
 */
public class Clan {
    private final String name;
    private double points;
    private double exp;
    private boolean glow;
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
        List<Map<String, Object>> members = new ArrayList<>();
        for (ClanMember member : memberList) {
            members.add(member.serialize());
        }
        map.put("members", members);
        return map;
    }

    @SuppressWarnings("unchecked")
    public static Clan deserialize(Map<String, Object> map) {
        List<ClanMember> members = new ArrayList<>();
        for (Map<String, Object> memberMap : (List<Map<String, Object>>) map.get("members")) {
            members.add(ClanMember.deserialize(memberMap));
        }
        return new Clan((String) map.get("name"), ((Number) map.get("points")).doubleValue(),
                ((Number) map.get("exp")).doubleValue(), members);
    }
}

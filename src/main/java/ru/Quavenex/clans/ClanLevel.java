package ru.Quavenex.clans;

/**
 * Класс, отвечающий за уровень клана: опыт, нужный для него, и число мест
 */
public class ClanLevel {
    private final int level;
    private final int exp;
    private final int maxMembers;

    public ClanLevel(int level, int exp, int maxMembers) {
        this.level = level;
        this.exp = exp;
        this.maxMembers = maxMembers;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getMaxMembers() {
        return maxMembers;
    }
}

/*
 * Turns levels.yml into ClanLevel objects.
 */
package ru.Quavenex.configuration;

import java.util.ArrayList;
import java.util.List;

import ru.Quavenex.clans.ClanLevel;

/**
 * Класс, отвечающий за уровни клана из levels.yml
 */
public class LevelConfiguration extends Configuration {
    public LevelConfiguration() {
        super("levels.yml");
    }

    public List<ClanLevel> getLevels() {
        List<ClanLevel> levels = new ArrayList<>();
        // A new list is built on every call. Each key under levels must be an integer: key 3 with
        // exp 500 and maxMembers 10 gives ClanLevel(3, 500, 10). A non-numeric key throws
        // NumberFormatException, and a missing exp or maxMembers reads as 0.
        for (String level : yml.getConfigurationSection("levels").getKeys(false)) {
            levels.add(new ClanLevel(Integer.parseInt(level), yml.getInt("levels." + level + ".exp"),
                    yml.getInt("levels." + level + ".maxMembers")));
        }
        return levels;
    }
}

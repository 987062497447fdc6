/*
 * Maps clan experience to levels from the level configuration; both methods scan its list in
 * order. getClanLevel keeps the last level whose threshold has been reached, or returns null if
 * none has. getNextClanLevel returns the first level not yet reached.
 */
package ru.Quavenex.utils;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.ClanLevel;

/**
 * Класс, отвечающий за уровень клана по его опыту
 */
public class LevelUtil {
    public static ClanLevel getClanLevel(double exp) {
        ClanLevel reached = null;
        for (ClanLevel level : NClans.getInstance().getLevelConfiguration().getLevels()) {
            if (exp >= level.getExp()) {
                reached = level;
            }
        }
        return reached;
    }

    public static ClanLevel getNextClanLevel(double exp) {
        for (ClanLevel level : NClans.getInstance().getLevelConfiguration().getLevels()) {
            if (exp < level.getExp()) {
                return level;
            }
        }
        // Null once the last threshold is reached; for example, with a top threshold of 300 the
        // result is null at 300 exp.
        return null;
    }
}

/*
 * Reads strings from config.yml, turns & colour codes into section-sign codes, and sends them to
 * players after replacing placeholders as plain text.
 */
package ru.Quavenex.utils;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import ru.Quavenex.NClans;

/**
 * Класс, отвечающий за сообщения и строки из config.yml
 */
public class ConfigUtil {
    public static void sendMessage(Player player, String path, Map<String, String> placeholders) {
        String message = getString(path);
        if (placeholders != null) {
            for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
                // Each key is replaced literally, in the map's iteration order. For example, the
                // map {"%clan%": "Wolves"} turns "Joined %clan%" into "Joined Wolves". A null map
                // skips replacement.
                message = message.replace(placeholder.getKey(), placeholder.getValue());
            }
        }
        player.sendMessage(message);
    }

    public static String getString(String path) {
        // A path found neither in config.yml nor in its defaults gives null, which
        // translateAlternateColorCodes rejects with an exception.
        return ChatColor.translateAlternateColorCodes('&', NClans.getInstance().getConfig().getString(path));
    }
}

package ru.Quavenex.utils;

import org.bukkit.ChatColor;

/**
 * Класс, отвечающий за очистку строк от цветов
 */
public class ValidatorUtil {
    public static String removeAllColors(String text) {
        return ChatColor.stripColor(text);
    }
}

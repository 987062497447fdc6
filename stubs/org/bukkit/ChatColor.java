// Stand-in for Paper 1.16.5.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(altColorChar + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    /**
     * Throws on null input, unlike Bukkit, which returns null.
     */
    public static String stripColor(String input) {
        return input.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

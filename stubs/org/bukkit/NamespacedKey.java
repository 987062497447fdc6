// Stand-in for Paper 1.16.5.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        if (!key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
        }
        // Lower-cases in the default locale, where Bukkit uses Locale.ROOT.
        this.key = plugin.getName().toLowerCase() + ":" + key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey && key.equals(((NamespacedKey) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}

// Stand-in for Paper 1.16.5.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}

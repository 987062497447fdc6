// Stand-in for Paper 1.16.5.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    String getVersion();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayerExact(String name);

    PluginManager getPluginManager();
}

// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class CraftServer implements Server, PluginManager {
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public String getVersion() {
        return "git-Paper-794 (MC: 1.16.5)";
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public CraftPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public void addPlayer(CraftPlayer player) {
        players.put(player.getName().toLowerCase(), player);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Ignores the plugin argument and handler priority, unlike Bukkit, which groups handlers
        // by plugin and priority.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        // Any handler exception is rethrown as IllegalStateException, unlike Bukkit, which logs it
        // and calls the remaining handlers. ignoreCancelled is not honoured here.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

/*
 * Starts and stops the plugin and hands its shared objects to other code through getInstance().
 * onEnable sets the singleton first, because the Configuration constructors call
 * NClans.getInstance(). It then writes the default config.yml, loads the level and item files,
 * builds the clan manager and connects the YAML database. After that it binds the two commands and
 * registers the listeners; onDisable disconnects the database.
 */
package ru.Quavenex;

import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.Quavenex.clans.ClanManager;
import ru.Quavenex.command.admin.AdminCommand;
import ru.Quavenex.command.clan.ClanCommand;
import ru.Quavenex.configuration.ItemsConfiguration;
import ru.Quavenex.configuration.LevelConfiguration;
import ru.Quavenex.database.IDataBase;
import ru.Quavenex.database.impl.YAMLDataBase;
import ru.Quavenex.function.impl.glow.GlowListener;
import ru.Quavenex.listener.InventoryListener;

/**
 * Класс, отвечающий за запуск и остановку плагина
 */
public class NClans extends JavaPlugin {
    /**
     * Null until onEnable assigns it, so getInstance() must not be called before the plugin is
     * enabled.
     */
    private static NClans instance;
    private ClanManager clanManager;
    private LevelConfiguration levelConfiguration;
    private ItemsConfiguration itemsConfiguration;
    private IDataBase dataBase;

    public static NClans getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        levelConfiguration = new LevelConfiguration();
        itemsConfiguration = new ItemsConfiguration();
        clanManager = new ClanManager();
        dataBase = new YAMLDataBase();
        dataBase.connect();

        AdminCommand adminCommand = new AdminCommand();
        // getCommand returns null for a name that plugin.yml does not declare, so clanadmin and
        // clan must both be declared there or enabling fails here.
        getCommand("clanadmin").setExecutor(adminCommand);
        getCommand("clanadmin").setTabCompleter(adminCommand);
        getCommand("clan").setExecutor(new ClanCommand());

        Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
        // One GlowListener object is registered both for Bukkit events and as a ProtocolLib packet
        // listener, so both kinds of callback reach the same instance.
        GlowListener glowListener = new GlowListener();
        Bukkit.getPluginManager().registerEvents(glowListener, this);
        ProtocolLibrary.getProtocolManager().addPacketListener(glowListener);
    }

    @Override
    public void onDisable() {
        dataBase.disconnect();
    }

    public ClanManager getClanManager() {
        return clanManager;
    }

    public LevelConfiguration getLevelConfiguration() {
        return levelConfiguration;
    }

    public ItemsConfiguration getItemsConfiguration() {
        return itemsConfiguration;
    }
}

/*
 * Keeps the clan list in clans.yml inside the plugin's data folder. connect creates the file if it
 * is absent, loads it, and replaces the clan manager's list with clans deserialized from it.
 * disconnect serializes that list back under the same clans key. disconnect uses the file and
 * configuration fields set by connect, so connect has to run first.
 */
package ru.Quavenex.database.impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.database.IDataBase;

/**
 * Класс, отвечающий за работу с YAML базой данных плагина.
 * Представляет собой YAML файл, который хранит в себе кланы
 */
public class YAMLDataBase implements IDataBase {
    private File dataFile;
    private FileConfiguration dataConfig;
    @Override
    public void connect() {
        dataFile = new File(NClans.getInstance().getDataFolder(), "clans.yml");
        if(!dataFile.exists()) {
            dataFile.getParentFile().mkdirs();
            try {
                dataFile.createNewFile();
                dataConfig = YamlConfiguration.loadConfiguration(dataFile);
                dataConfig.set("clans", new ArrayList<>());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        if(dataConfig.getList("clans") != null) {
            List<?> clanMapsList = dataConfig.getList("clans");
            List<Clan> clans = new ArrayList<>();
            if (clanMapsList != null) {
                // Only entries that are maps are deserialized; any other kind of entry is skipped.
                // If the clans key is missing or not a list, the manager's current list is left
                // unchanged.
                for (Object obj : clanMapsList) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> clanMap = (obj instanceof Map) ? (Map<String, Object>) obj : null;

                    if (clanMap != null) {
                        clans.add(Clan.deserialize(clanMap));
                    }
                }
                // The manager's list is replaced outright rather than merged, so clans already
                // held in memory are discarded.
                NClans.getInstance().getClanManager().clans = clans;
            }
        }
    }

    @Override
    public void disconnect() {
        try {
            // With no clans, an empty list is saved, which clears any clans previously stored in
            // the file.
            if (NClans.getInstance().getClanManager().clans.isEmpty()) {
                dataConfig.set("clans", new ArrayList<>());
                dataConfig.save(dataFile);
                return;
            }
            List<Map<String, Object>> clanMaps = new ArrayList<>();
            for (Clan clan : NClans.getInstance().getClanManager().clans) {
                // Each clan is stored as the map returned by serialize. connect turns such maps
                // back into clans with Clan.deserialize.
                clanMaps.add(clan.serialize());
            }
            dataConfig.set("clans", clanMaps);
            dataConfig.save(dataFile);
        }
        catch (IOException e) {
            // Save failures are printed, not rethrown, so the caller cannot tell that the data was
            // not written.
            e.printStackTrace();
        }
    }
}

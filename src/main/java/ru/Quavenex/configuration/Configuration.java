/*
 * Base for YAML files in the plugin's data folder. The constructor copies the bundled resource of
 * the same name when the file is missing, then loads it into yml for subclasses. reloadYml reads
 * the file again and drops any unsaved changes held in memory.
 */
package ru.Quavenex.configuration;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.Quavenex.NClans;

/**
 * Класс, отвечающий за YAML файл плагина в его папке
 */
public abstract class Configuration {
    private final File file;
    protected FileConfiguration yml;

    protected Configuration(String fileName) {
        file = new File(NClans.getInstance().getDataFolder(), fileName);
        if (!file.exists()) {
            NClans.getInstance().saveResource(fileName, false);
        }
        reloadYml();
    }

    public void reloadYml() {
        yml = YamlConfiguration.loadConfiguration(file);
    }
}

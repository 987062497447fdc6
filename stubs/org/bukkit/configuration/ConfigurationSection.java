// Stand-in for Paper 1.16.5.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    int getInt(String path);

    List<?> getList(String path);

    List<String> getStringList(String path);
}

// Stand-in for Paper 1.16.5.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    void setCustomModelData(Integer data);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}

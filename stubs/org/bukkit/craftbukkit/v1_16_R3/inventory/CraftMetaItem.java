// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private PersistentData data = new PersistentData();

    public static ItemMeta forMaterial(Material type) {
        if (type.name().startsWith("LEATHER_")) {
            return new Leather();
        }
        // Only leather items and player heads get their own meta class; Bukkit has one for many
        // more materials.
        return type == Material.PLAYER_HEAD ? new Skull() : new CraftMetaItem();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.data = (PersistentData) data.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null || lore.isEmpty() ? "" : " " + lore);
    }

    static class Leather extends CraftMetaItem implements LeatherArmorMeta {
        private Color color;

        @Override
        public Color getColor() {
            // Null until set, where Bukkit returns the default leather colour.
            return color;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public String toString() {
            return super.toString() + " " + color;
        }
    }

    static class Skull extends CraftMetaItem implements SkullMeta {
        private Object profile;

        private void setProfile(com.mojang.authlib.GameProfile profile) {
            this.profile = profile;
        }
    }

    static class PersistentData extends HashMap<NamespacedKey, Object> implements PersistentDataContainer {
        @Override
        public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
            put(key, value);
        }

        @Override
        public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
            // Bukkit also requires the stored value to match the type; here any value under the
            // key counts.
            return containsKey(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
            return (Z) get(key);
        }
    }
}

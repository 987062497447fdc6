// Stand-in for Paper 1.16.5.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}

// Stand-in for Paper 1.16.5.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, DOUBLE_CLICK
}

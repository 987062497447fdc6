/*
 * Sends every inventory click to the plugin menu that owns the inventory, chosen by the class of
 * the inventory's holder. Clicks in inventories with any other holder are ignored. After a menu's
 * own handler has run, shift-clicks and double-clicks are cancelled for every plugin menu. Those
 * clicks can move items into or out of the menu even when they land in the player's own inventory,
 * which the menus themselves do not cancel.
 */
package ru.Quavenex.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

import ru.Quavenex.function.impl.glow.GlowFunction;
import ru.Quavenex.function.impl.info.InfoFunction;
import ru.Quavenex.function.impl.info.MemberInventory;
import ru.Quavenex.function.impl.shop.ShopFunction;
import ru.Quavenex.function.impl.shop.holder.ThingsInventory;
import ru.Quavenex.function.impl.shop.holder.kits.KitsInventory;
import ru.Quavenex.function.impl.shop.holder.things.ShulkerHolder;
import ru.Quavenex.function.impl.shop.holder.things.SpawnerHolder;
import ru.Quavenex.function.impl.shop.holder.things.ThingsHolder;

/**
 * Класс, отвечающий за передачу кликов меню плагина, которому принадлежит инвентарь
 */
public class InventoryListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getInventory returns the top inventory of the view. The holder test therefore still
        // matches when the click itself was in the player's inventory.
        InventoryHolder holder = event.getInventory().getHolder();
        if (holder instanceof GlowFunction) {
            ((GlowFunction) holder).onInventoryClick(event);
        } else if (holder instanceof InfoFunction) {
            ((InfoFunction) holder).onInventoryClick(event);
        } else if (holder instanceof MemberInventory) {
            ((MemberInventory) holder).onInventoryClick(event);
        } else if (holder instanceof ShopFunction) {
            ((ShopFunction) holder).onInventoryClick(event);
        } else if (holder instanceof KitsInventory) {
            ((KitsInventory) holder).onInventoryClick(event);
        } else if (holder instanceof ThingsInventory) {
            ((ThingsInventory) holder).onInventoryClick(event);
        } else if (holder instanceof ShulkerHolder) {
            ((ShulkerHolder) holder).onInventoryClick(event);
        } else if (holder instanceof SpawnerHolder) {
            ((SpawnerHolder) holder).onInventoryClick(event);
        } else if (holder instanceof ThingsHolder) {
            ((ThingsHolder) holder).onInventoryClick(event);
        } else {
            // Chests and other inventories not owned by these menus keep their normal shift-click
            // and double-click behaviour.
            return;
        }
        if (event.isShiftClick() || event.getClick() == ClickType.DOUBLE_CLICK) {
            event.setCancelled(true);
        }
    }
}

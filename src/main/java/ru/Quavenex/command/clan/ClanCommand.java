/*
 * Handles /clan for players. It finds the sender's clan, then opens the info, glow or shop menu
 * named by the single argument, or sends the usage message. A console sender gets a logged warning
 * and a player without a clan gets notInClan. Both of those cases return false, so Bukkit also
 * shows the usage text from plugin.yml.
 */
package ru.Quavenex.command.clan;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.checkerframework.checker.nullness.qual.NonNull;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.function.impl.glow.GlowFunction;
import ru.Quavenex.function.impl.info.InfoFunction;
import ru.Quavenex.function.impl.shop.ShopFunction;
import ru.Quavenex.utils.ConfigUtil;

/**
 * Класс, отвечающий за команду игрока, открывающую меню клана
 */
public class ClanCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getLogger().warning("[NClans] \u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u0435\u043b\u044c \u043d\u0435 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u0438\u0433\u0440\u043e\u043a\u043e\u043c!");
            return false;
        }
        Player player = (Player) sender;
        Clan clan = NClans.getInstance().getClanManager().getPlayerClan(player);
        if (clan == null) {
            ConfigUtil.sendMessage(player, "messages.notInClan", null);
            return false;
        }
        // Any argument count other than one, including none, gives an empty menu name and falls
        // through to the usage message. For example, "/clan Info" is lowercased to "info" and
        // opens the info menu.
        String menu = args.length == 1 ? args[0].toLowerCase() : "";
        if (menu.equals("info")) {
            player.openInventory(new InfoFunction(clan).getInventory());
        } else if (menu.equals("glow")) {
            player.openInventory(new GlowFunction().getInventory());
        } else if (menu.equals("shop")) {
            player.openInventory(new ShopFunction(player).getInventory());
        } else {
            ConfigUtil.sendMessage(player, "messages.usage", null);
        }
        // Returning true keeps Bukkit from adding its own usage text after the plugin's usage
        // message.
        return true;
    }
}

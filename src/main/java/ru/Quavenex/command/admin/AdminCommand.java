/*
 * Handles the plugin's admin command for players holding nClan.admin. reload re-reads the main
 * config and two YAML configurations, set changes a named clan's points or exp, and remove deletes
 * a named clan. Arguments are tested in that order, and input that matches no branch ends with the
 * admUsage message.
 */
package ru.Quavenex.command.admin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.Quavenex.NClans;
import ru.Quavenex.clans.Clan;
import ru.Quavenex.utils.ConfigUtil;

/**
 * Класс, отвечающий за админскую команду плагина
 */
public class AdminCommand implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, String[] args) {
        // Console and command-block senders are rejected with a log warning only, because every
        // later reply is sent to a Player.
        if (!(sender instanceof Player)) {
            Bukkit.getLogger().warning("[NClans] \u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u0435\u043b\u044c \u043d\u0435 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u0438\u0433\u0440\u043e\u043a\u043e\u043c!");
            return false;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("nClan.admin")) {
            ConfigUtil.sendMessage(player, "messages.noPermission", null);
            return false;
        }
        // reload matches on the first word alone, so any arguments after it are ignored.
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            NClans.getInstance().reloadConfig();
            // After reloadConfig, the level and items configurations are reloaded, so all three
            // match the files on disk before the confirmation is sent.
            NClans.getInstance().getLevelConfiguration().reloadYml();
            NClans.getInstance().getItemsConfiguration().reloadYml();
            ConfigUtil.sendMessage(player, "messages.configReload", null);
            return false;
        }

        // The expected form is set <clan> <points|exp> <number>. For example, "set Alpha points
        // 50" looks up clan Alpha, parses 50 and calls setPoints(50). A field other than points or
        // exp skips both branches, fails the two-argument remove check, and ends at the usage
        // message.
        if (args.length == 4 && args[0].equalsIgnoreCase("set")) {
            Clan clan = NClans.getInstance().getClanManager().getClanByName(args[1]);
            if (clan == null) {
                ConfigUtil.sendMessage(player, "messages.clanNotFound", null);
                return false;
            }

            int count;
            try {
                // The number is parsed before the field name is checked, so "set Alpha foo x"
                // reports an incorrect number rather than usage. parseInt accepts negatives such
                // as -5 and rejects values beyond int range.
                count = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                ConfigUtil.sendMessage(player, "messages.uncorrectNumber", null);
                return false;
            }

            if (args[2].equalsIgnoreCase("points")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6\u041a\u043b\u0430\u043d &7\u00bb &f\u0412\u044b \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0438 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043f\u043e\u0438\u043d\u0442\u043e\u0432 \u043a\u043b\u0430\u043d\u0430 \u043d\u0430 " + count));
                clan.setPoints(count);
                return false;
            } else if (args[2].equalsIgnoreCase("exp")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6\u041a\u043b\u0430\u043d &7\u00bb &f\u0412\u044b \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0438 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u043f\u044b\u0442\u0430 \u043a\u043b\u0430\u043d\u0430 \u043d\u0430 " +
                        count));
                clan.setExp(count);
                return false;
            }
        }

        // remove needs exactly two arguments. The clan's name is read for the message before
        // deleteClan is called.
        if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            Clan clan = NClans.getInstance().getClanManager().getClanByName(args[1]);
            if (clan == null) {
                ConfigUtil.sendMessage(player, "messages.clanNotFound", null);
                return false;
            }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6\u041a\u043b\u0430\u043d &7\u00bb &f\u0412\u044b \u0443\u0434\u0430\u043b\u0438\u043b\u0438 \u043a\u043b\u0430\u043d " + clan.getName()));
            NClans.getInstance().getClanManager().deleteClan(clan);
            return false;
        }
        ConfigUtil.sendMessage(player, "messages.admUsage", null);
        return false;
    }

    /**
     * Returns the same three subcommand words for every argument position, without filtering by
     * what has been typed.
     */
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        return Arrays.asList("set", "reload", "remove");
    }
}

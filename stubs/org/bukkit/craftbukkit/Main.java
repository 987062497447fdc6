// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit;

import com.mojang.datafixers.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.EnumItemSlot;
import net.minecraft.server.v1_16_R3.ItemStack;
import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityEquipment;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server's console: loads the plug-in, then runs each line and prints what the players got.
 */
public class Main {
    private final CraftServer server = new CraftServer();
    private final CraftWorld world = new CraftWorld();
    private final JavaPlugin plugin;
    private final Map<CraftPlayer, InventoryView> shownInventories = new HashMap<>();
    private final StringBuilder out = new StringBuilder();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.append("[console] ").append(message).append('\n');
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public Main(File folder) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        ProtocolLib.setUp();
        plugin = JavaPlugin.load(new File(folder, "plugins"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(new File(args.length > 0 ? args[0] : "server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                System.out.print(main.run(line));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        main.stop();
    }

    /** Runs one console line and returns what the players got meanwhile. */
    public String run(String line) {
        out.setLength(0);
        String[] words = line.trim().split(" +");
        CraftPlayer player = server.getPlayerExact(words[0]);
        String action = words.length > 1 ? words[1] : "";
        if (words[0].equals("join")) {
            player = new CraftPlayer(new EntityPlayer(words[1]), location(words, 2));
            server.addPlayer(player);
            world.getHandle().getChunkProvider().playerChunkMap.addEntity(player.getHandle());
        } else if (words[0].equals("op")) {
            server.getPlayerExact(words[1]).setOp(true);
        } else if (words[0].equals("console") && action.startsWith("/")) {
            command(console, words, 1, false);
        } else if (player == null) {
            out.append("Unknown line: ").append(line).append('\n');
        } else if (action.startsWith("/")) {
            command(player, words, 1, false);
        } else if (action.equals("tab")) {
            command(player, words, 2, true);
        } else if (action.equals("click") && player.getOpenInventory() != null) {
            InventoryView view = player.getOpenInventory();
            int slot = Integer.parseInt(words[2]);
            InventoryClickEvent event = new InventoryClickEvent(view, slot);
            server.callEvent(event);
            if (!event.isCancelled()) {
                view.getTopInventory().setItem(slot, null);
            }
        } else if (action.equals("move")) {
            Location to = location(words, 2);
            server.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
            player.teleport(to);
        } else if (action.equals("inv")) {
            out.append('[').append(player.getName()).append("] has\n");
            items(player.getInventory());
        } else {
            out.append("Unknown line: ").append(line).append('\n');
        }
        for (CraftPlayer online : server.getOnlinePlayers()) {
            report(online);
        }
        return out.toString();
    }

    public void stop() {
        plugin.onDisable();
    }

    private Location location(String[] words, int from) {
        return words.length > from + 1 ? new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1])) : new Location(world, 0, 0);
    }

    private void command(CommandSender sender, String[] words, int from, boolean tab) {
        String label = words[from].substring(1);
        String[] args = Arrays.copyOfRange(words, from + 1, words.length);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            out.append("Unknown command: ").append(label).append('\n');
        } else if (tab) {
            out.append(command.getTabCompleter().onTabComplete(sender, command, label, args)).append('\n');
        } else {
            command.getExecutor().onCommand(sender, command, label, args);
        }
    }

    private void report(CraftPlayer player) {
        String name = "[" + player.getName() + "] ";
        for (String message : player.messages) {
            out.append(name).append(message).append('\n');
        }
        player.messages.clear();
        InventoryView view = player.getOpenInventory();
        if (view != null && shownInventories.get(player) != view) {
            out.append(name).append("opens \"").append(view.getTitle()).append("\"\n");
            items(view.getTopInventory());
        }
        shownInventories.put(player, view);
        for (Packet<?> packet : player.getHandle().playerConnection.received) {
            PacketPlayOutEntityEquipment equipment = (PacketPlayOutEntityEquipment) packet;
            out.append(name).append("sees ").append(wearer(equipment.getEntityId())).append(':');
            for (Pair<EnumItemSlot, ItemStack> item : equipment.getItems()) {
                out.append(' ').append(item.getFirst()).append('=').append(item.getSecond());
            }
            out.append('\n');
        }
        player.getHandle().playerConnection.received.clear();
    }

    private String wearer(int entityId) {
        for (CraftPlayer player : server.getOnlinePlayers()) {
            if (player.getEntityId() == entityId) {
                return player.getName();
            }
        }
        return "#" + entityId;
    }

    private void items(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.append("  ").append(slot).append(": ").append(inventory.getItem(slot)).append('\n');
            }
        }
    }

}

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
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server's console and its command sender: loads the plug-in, runs each line, prints what players got.
 */
public class Main implements CommandSender {
    private final CraftServer server = new CraftServer();
    private final CraftWorld world = new CraftWorld();
    private final JavaPlugin plugin;
    private final Map<CraftPlayer, InventoryView> shownInventories = new HashMap<>();
    private final StringBuilder out = new StringBuilder();

    public Main(File folder) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        ProtocolLib.setUp();
        plugin = JavaPlugin.load(new File(folder, "plugins"));
        plugin.onEnable();
    }

    /**
     * CraftBukkit's Main parses options and starts a Minecraft server; this one reads scripted
     * lines from standard input until "stop" and prints what each line caused.
     */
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

    public String run(String line) {
        out.setLength(0);
        String[] words = line.trim().split(" +");
        CraftPlayer player = server.getPlayerExact(words[0]);
        String action = words.length > 1 ? words[1] : "";
        if (words[0].equals("join")) {
            player = new CraftPlayer(new EntityPlayer(words[1]), location(words));
            server.addPlayer(player);
            world.getHandle().getChunkProvider().playerChunkMap.addEntity(player.getHandle());
        } else if (words[0].equals("op")) {
            server.getPlayerExact(words[1]).setOp(true);
        } else if (words[0].equals("console") || player != null && action.startsWith("/")) {
            command(player == null ? this : player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length), false);
        } else if (player != null && action.equals("tab")) {
            command(player, words[2].substring(1), Arrays.copyOfRange(words, 3, words.length), true);
        } else if (player != null && action.equals("click")) {
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]),
                    ClickType.valueOf(words.length > 3 ? words[3] : "LEFT"));
            server.callEvent(event);
            if (!event.isCancelled()) {
                if (event.isShiftClick()) {
                    (event.getClickedInventory() == event.getInventory() ? player.getInventory() : event.getInventory()).addItem(event.getCurrentItem());
                }
                // Unlike the game, a plain click empties the slot instead of putting the item on
                // the cursor, and any shift-clicked items that addItem cannot place are lost.
                event.getClickedInventory().setItem(event.getSlot(), null);
            }
        } else if (player != null && action.equals("move")) {
            server.callEvent(new PlayerMoveEvent(player, player.getLocation(), location(words)));
            // The teleport happens after the event regardless; on the server a cancelled move
            // would keep the player where they were.
            player.teleport(location(words));
        } else if (player != null && action.equals("inv")) {
            out.append('[').append(player.getName()).append("] has\n");
            items(player.getInventory());
        } else {
            out.append("Unknown line: ").append(line).append('\n');
        }
        server.getOnlinePlayers().forEach(this::report);
        world.dropped.forEach(item -> out.append("[world] drops ").append(item).append('\n'));
        world.dropped.clear();
        return out.toString();
    }

    public void stop() {
        plugin.onDisable();
    }

    private Location location(String[] words) {
        int x = words.length - 2;
        return words.length > 3 ? new Location(world, Double.parseDouble(words[x]), Double.parseDouble(words[x + 1])) : new Location(world, 0, 0);
    }

    private void command(CommandSender sender, String label, String[] args, boolean tab) {
        PluginCommand command = plugin.getCommand(label);
        if (tab) {
            out.append(command.getTabCompleter().onTabComplete(sender, command, label, args)).append('\n');
        } else {
            command.getExecutor().onCommand(sender, command, label, args);
        }
    }

    private void report(CraftPlayer player) {
        String name = "[" + player.getName() + "] ";
        player.messages.forEach(message -> out.append(name).append(message).append('\n'));
        player.messages.clear();
        InventoryView view = player.getOpenInventory();
        if (view != null && shownInventories.put(player, view) != view) {
            out.append(name).append("opens \"").append(view.getTitle()).append("\"\n");
            items(view.getTopInventory());
        }
        for (Packet<?> packet : player.getHandle().playerConnection.received) {
            PacketPlayOutEntityEquipment equipment = (PacketPlayOutEntityEquipment) packet;
            out.append(name).append("sees ").append(server.getOnlinePlayers().stream()
                    .filter(wearer -> wearer.getEntityId() == equipment.getEntityId()).findFirst().get().getName()).append(':');
            for (Pair<EnumItemSlot, ItemStack> item : equipment.getItems()) {
                out.append(' ').append(item.getFirst()).append('=').append(item.getSecond());
            }
            out.append('\n');
        }
        player.getHandle().playerConnection.received.clear();
    }

    private void items(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.append("  ").append(slot).append(": ").append(inventory.getItem(slot)).append('\n');
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        // Messages go into this line's output with a "[console] " prefix rather than to the server
        // log.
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
}

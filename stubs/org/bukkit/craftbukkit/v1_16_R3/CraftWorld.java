// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final WorldServer world = new WorldServer();
    private final Map<Long, Chunk> chunks = new HashMap<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    public WorldServer getHandle() {
        return world;
    }

    @Override
    public Chunk getChunkAt(Location location) {
        long key = (long) (location.getBlockX() >> 4) << 32 ^ (location.getBlockZ() >> 4 & 0xFFFFFFFFL);
        return chunks.computeIfAbsent(key, k -> new Chunk() {
            @Override
            public Entity[] getEntities() {
                // Only online players, unlike Bukkit, which lists all entities.
                return Bukkit.getOnlinePlayers().stream().filter(player -> player.getChunk() == this).toArray(Entity[]::new);
            }
        });
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
        // Bukkit spawns and returns an Item; this records the stack and returns null.
        return null;
    }
}

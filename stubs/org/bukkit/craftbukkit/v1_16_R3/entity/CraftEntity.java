// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.Entity;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
    protected final Entity entity;
    private Location location;

    protected CraftEntity(Entity entity, Location location) {
        this.entity = entity;
        this.location = location;
    }

    public Entity getHandle() {
        return entity;
    }

    @Override
    public int getEntityId() {
        return entity.getId();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Chunk getChunk() {
        return location.getChunk();
    }

    /**
     * Only stores the location and returns true, unlike Bukkit, which fires a teleport event that
     * can cancel the move.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}

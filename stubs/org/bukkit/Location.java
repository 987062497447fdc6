// Stand-in for Paper 1.16.5.
package org.bukkit;

public class Location {
    private final World world;
    private final double x;
    private final double z;

    /**
     * Has no y coordinate, unlike Bukkit's four-argument constructor.
     */
    public Location(World world, double x, double z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Chunk getChunk() {
        return world.getChunkAt(this);
    }
}

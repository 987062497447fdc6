// Stand-in for Paper 1.16.5.
package org.bukkit.entity;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    int getEntityId();

    Location getLocation();

    World getWorld();

    Chunk getChunk();
}

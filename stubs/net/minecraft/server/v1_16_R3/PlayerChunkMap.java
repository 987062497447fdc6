// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.Set;

public class PlayerChunkMap {
    public final Int2ObjectMap<EntityTracker> trackedEntities = new Int2ObjectOpenHashMap<>();

    /**
     * Pairs every player with every other regardless of distance, unlike the server's
     * range-checked tracking.
     */
    public void addEntity(EntityPlayer player) {
        EntityTracker added = new EntityTracker(player);
        for (EntityTracker tracker : trackedEntities.values()) {
            tracker.trackedPlayers.add(player);
            added.trackedPlayers.add(tracker.tracker);
        }
        trackedEntities.put(player.getId(), added);
    }

    public class EntityTracker {
        public final Set<EntityPlayer> trackedPlayers = new HashSet<>();
        private final EntityPlayer tracker;

        EntityTracker(EntityPlayer tracker) {
            this.tracker = tracker;
        }
    }
}

// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public class PlayerConnection {
    public final List<Packet<?>> received = new ArrayList<>();
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public CraftPlayer getPlayer() {
        return player;
    }

    /**
     * Only records the packet in received, unlike the server, which sends it to the client.
     */
    public void sendPacket(Packet<?> packet) {
        received.add(packet);
    }
}

// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public class PacketPlayOutEntityEquipment implements Packet<Object> {
    private final int entityId;
    private final List<Pair<EnumItemSlot, ItemStack>> items;

    public PacketPlayOutEntityEquipment(int entityId, List<Pair<EnumItemSlot, ItemStack>> items) {
        this.entityId = entityId;
        this.items = items;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<Pair<EnumItemSlot, ItemStack>> getItems() {
        return items;
    }
}

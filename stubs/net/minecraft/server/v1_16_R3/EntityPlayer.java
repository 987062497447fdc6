// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import java.util.EnumMap;
import java.util.Map;

public class EntityPlayer extends Entity {
    public PlayerConnection playerConnection;
    private final String name;
    private final Map<EnumItemSlot, ItemStack> equipment = new EnumMap<>(EnumItemSlot.class);

    /**
     * Takes only a name, unlike the server's EntityPlayer, which is built from the server, world
     * and a profile.
     */
    public EntityPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemStack getEquipment(EnumItemSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.b);
    }

    public void setSlot(EnumItemSlot slot, ItemStack item) {
        equipment.put(slot, item);
    }
}

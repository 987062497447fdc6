// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

public abstract class Entity {
    private static int entityCount;
    private final int id = ++entityCount;

    public int getId() {
        return id;
    }
}

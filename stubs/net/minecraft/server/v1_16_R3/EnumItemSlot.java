// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

public enum EnumItemSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}

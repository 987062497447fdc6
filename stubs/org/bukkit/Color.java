// Stand-in for Paper 1.16.5.
package org.bukkit;

public final class Color {
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * Unlike Bukkit, channels outside 0–255 don't throw here.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}

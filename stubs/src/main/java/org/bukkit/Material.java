// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    BOW, ARROW, SPECTRAL_ARROW;

    public int getMaxStackSize() {
        return this == BOW ? 1 : 64;
    }
}

// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Locale;

public class Location implements Cloneable {
    private double x, y, z;
    private float yaw, pitch;

    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    public Location clone() {
        return new Location(x, y, z, yaw, pitch);
    }

    /**
     * Prints x y z yaw pitch to one decimal, unlike Bukkit, whose Location prints named fields
     * with its world.
     */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f %.1f %.1f", x, y, z, yaw, pitch);
    }
}

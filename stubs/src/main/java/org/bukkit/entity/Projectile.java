// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Projectile {
    Object getShooter();

    void remove();

    Location getLocation();
}

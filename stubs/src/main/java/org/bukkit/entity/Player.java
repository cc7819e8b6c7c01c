// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Declares only these calls; Bukkit's Player has many more.
 */
public interface Player extends CommandSender {
    boolean hasPermission(String name);

    String getDisplayName();

    PlayerInventory getInventory();

    Location getLocation();

    boolean teleport(Location location);

    void spawnParticle(Particle particle, Location location, int count);

    void playSound(Location location, Sound sound, float volume, float pitch);
}

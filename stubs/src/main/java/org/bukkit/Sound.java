// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT
}

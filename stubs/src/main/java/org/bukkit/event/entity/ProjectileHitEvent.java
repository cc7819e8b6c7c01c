// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Projectile;

/**
 * Has no hit entity or hit block face, unlike Bukkit's ProjectileHitEvent.
 */
public class ProjectileHitEvent {
    private final Projectile entity;
    private final Block hitBlock;

    public ProjectileHitEvent(Projectile entity, Block hitBlock) {
        this.entity = entity;
        this.hitBlock = hitBlock;
    }

    public Projectile getEntity() {
        return entity;
    }

    public Block getHitBlock() {
        return hitBlock;
    }
}

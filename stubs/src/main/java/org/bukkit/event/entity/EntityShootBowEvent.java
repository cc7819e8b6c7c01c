// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Carries only the two items, without Bukkit's shooter, projectile or cancellation.
 */
public class EntityShootBowEvent {
    private final ItemStack bow;
    private final ItemStack consumable;

    public EntityShootBowEvent(ItemStack bow, ItemStack consumable) {
        this.bow = bow;
        this.consumable = consumable;
    }

    public ItemStack getBow() {
        return bow;
    }

    public ItemStack getConsumable() {
        return consumable;
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

/**
 * Holds only a name, while Bukkit's Enchantment also has a key, level limits and item checks.
 */
public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");
    public static final Enchantment MENDING = new Enchantment("MENDING");
    public static final Enchantment VANISHING_CURSE = new Enchantment("VANISHING_CURSE");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

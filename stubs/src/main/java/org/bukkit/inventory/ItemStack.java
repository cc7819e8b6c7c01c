// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.meta = stack.meta.copy();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    /**
     * Always returns true and accepts only this stub's own meta class, while Bukkit returns false
     * when the meta does not suit the item type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = ((Meta) meta).copy();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.enchants.put(enchantment, level);
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && meta.equals(stack.meta);
    }

    /**
     * A single line of type, amount and every meta field, unlike Bukkit's ItemStack{...} form; the
     * test compares against this exact text.
     */
    @Override
    public String toString() {
        return type + " x" + amount + " " + meta;
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;
        private boolean unbreakable;
        private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = List.copyOf(lore);
        }

        @Override
        public void setUnbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
        }

        Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = lore;
            copy.unbreakable = unbreakable;
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Meta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                    && unbreakable == m.unbreakable && enchants.equals(m.enchants);
        }

        @Override
        public String toString() {
            return "name=" + displayName + " lore=" + lore + " unbreakable=" + unbreakable + " enchantments=" + enchants;
        }
    }
}

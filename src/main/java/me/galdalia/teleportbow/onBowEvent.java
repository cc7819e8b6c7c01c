/*
 * Teleports a shooter to where a teleportation projectile lands. checkBow runs on every bow shot
 * and records whether the bow matches the configured teleport bow and which arrow item was used;
 * onProjectileHit reads that record on the next projectile hit. requirements_for_tp picks whether
 * the arrow, the bow or both must match, and teleportation_method picks the target: the block
 * above the hit block, or the projectile's own position. Both handlers rebuild the reference items
 * from current config, mirroring TeleportBow's giveBow and giveArrow.
 */
package me.galdalia.teleportbow;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class onBowEvent implements Listener {
    TeleportBow plugin;
    public onBowEvent (TeleportBow plugin) {
        this.plugin=plugin;


    }
    /**
     * State shared between the two handlers. One listener instance serves the whole server, so a
     * later shot by any entity overwrites what an earlier one recorded.
     */
    boolean isbow = false;
    ItemStack shotArrow;
    @EventHandler

    public void checkBow(EntityShootBowEvent event){
        // Rebuilt exactly as giveBow builds it so isSimilar can compare; bows given before a name,
        // lore or level change in config stop matching after a reload.
        ItemStack bow = new ItemStack(Material.BOW);
        ItemMeta meta = bow.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("bow_name")));
        lore.add(ChatColor.translateAlternateColorCodes('&' , plugin.getConfig().getString("bow_lore")));
        meta.setUnbreakable(true);
        meta.setLore(lore);
        bow.setItemMeta(meta);
        if (plugin.getConfig().getInt("Unbreaking_level") > 0){
            bow.addUnsafeEnchantment(Enchantment.DURABILITY, plugin.getConfig().getInt("Unbreaking_level"));
        }
        if (plugin.getConfig().getInt("Flame_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_FIRE, plugin.getConfig().getInt("Flame_level"));
        }
        if (plugin.getConfig().getInt("Infinity_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, plugin.getConfig().getInt("Infinity_level"));
        }
        if (plugin.getConfig().getInt("Punch_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, plugin.getConfig().getInt("Punch_level"));
        }
        if (plugin.getConfig().getInt("Power_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, plugin.getConfig().getInt("Power_level"));
        }
        if (plugin.getConfig().getInt("Mending_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.MENDING, plugin.getConfig().getInt("Mending_level"));
        }
        if (plugin.getConfig().getInt("Curse_of_Vanishing_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.VANISHING_CURSE, plugin.getConfig().getInt("Curse_of_Vanishing_level"));
        }
        // isSimilar compares type and item meta, including name, lore, unbreakable flag and
        // enchantments, but not stack size.
        isbow = event.getBow().isSimilar(bow);
        shotArrow = event.getConsumable();
    }



    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e){


        // Reference arrow built as in giveArrow, so the comparison ignores how many arrows were in
        // the stack.
        ItemStack arrow = new ItemStack(Material.SPECTRAL_ARROW);
        ItemMeta meta = arrow.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("arrow_name")));
        lore.add(ChatColor.translateAlternateColorCodes('&' ,plugin.getConfig().getString("arrow_lore")));
        meta.setLore(lore);
        arrow.setItemMeta(meta);
        try {

             // Both mode needs the recorded arrow and bow to match. A null shotArrow throws here
             // and is handled by the outer catch.
             if (plugin.getConfig().getString("requirements_for_tp").equals("both") && (shotArrow.isSimilar(arrow)) && isbow) {
                 // A shooter that is not a player makes this cast throw, which the outer catch
                 // turns into a reset of both fields.
                 Player player = (Player) e.getEntity().getShooter();
                 // The projectile is removed before teleporting, even if the teleport then fails.
                 e.getEntity().remove();
                 if (plugin.getConfig().getString("teleportation_method").equals("block")){

                         // getHitBlock is null when an entity is hit; in both mode that is
                         // ignored, so no teleport happens but isbow is still reset below.
                         try {
                             // Adding 1 to y puts the destination on top of the hit block, for
                             // example a block at y 64 gives y 65.
                             Location location = e.getHitBlock().getLocation().add(0,1,0);
                             plugin.teleporter(player,location);
                         }catch (Exception ignored){

                         }
                 }
                 if (plugin.getConfig().getString("teleportation_method").equals("arrow")){
                     Location location = e.getEntity().getLocation();
                     plugin.teleporter(player,location);
                 }
                    isbow=false;
            }
            // Arrow mode only needs the recorded arrow to match, whatever bow fired it.
            if (plugin.getConfig().getString("requirements_for_tp").equals("arrow") && (shotArrow.isSimilar(arrow)) ){
                    Player player = (Player) e.getEntity().getShooter();
                    e.getEntity().remove();
                 if (plugin.getConfig().getString("teleportation_method").equals("block")){

                     // Hitting an entity leaves getHitBlock null here; the exception goes to the
                     // outer catch, which clears both fields.
                     Location location = e.getHitBlock().getLocation().add(0,1,0);
                     plugin.teleporter(player,location);
                 }
                 if (plugin.getConfig().getString("teleportation_method").equals("arrow")){

                     Location location = e.getEntity().getLocation();
                     plugin.teleporter(player,location);
                 }
                 // Only shotArrow is cleared in this mode; isbow keeps its value.
                 shotArrow=null;
            }
             // Bow mode ignores which arrow was shot, so shotArrow is never read.
             if (plugin.getConfig().getString("requirements_for_tp").equals("bow") && isbow){
                    Player player = (Player) e.getEntity().getShooter();
                    e.getEntity().remove();

                 if (plugin.getConfig().getString("teleportation_method").equals("block")){

                     Location location = e.getHitBlock().getLocation().add(0,1,0);
                     plugin.teleporter(player,location);
                 }
                 if (plugin.getConfig().getString("teleportation_method").equals("arrow")){

                     Location location = e.getEntity().getLocation();
                     plugin.teleporter(player,location);
                 }


                 isbow=false;


             }

        }catch (Exception error){
            // Any failure, such as a non-player shooter, a null arrow or an unknown sound or
            // particle name, clears both fields before the next projectile is handled.
            isbow=false;
            shotArrow=null;
        }

    }


}

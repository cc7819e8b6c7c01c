/*
 * Main plugin class: on enable it writes the default config, registers the bow listener and wires
 * the givebow and givearrow executors. It answers the tpbow command itself, showing usage or
 * reloading the config. It also builds the teleportation bow and arrow items from config and
 * performs the teleport with its sound, particles and message. onBowEvent rebuilds the same items
 * to recognise them and calls teleporter, so item building here and there must stay identical.
 */
package me.galdalia.teleportbow;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class TeleportBow extends JavaPlugin {
    @Override
    public void onEnable() { // Plugin startup logic
        getConfig().options().copyDefaults();
        // Writes the bundled config.yml to the data folder only if no file exists yet.
        saveDefaultConfig();
        getLogger().info("TeleportBow has enabled.");
        // The listener receives this instance so it can read config and call teleporter.
        getServer().getPluginManager().registerEvents(new onBowEvent(this), this);
        getCommand("givebow").setExecutor(new GiveBowCmd(this));
        // tpbow gets no executor, so Bukkit routes it to this class's onCommand.
        getCommand("tpbow").setTabCompleter(new ReloadTabCompleter());
        getCommand("givearrow").setExecutor(new GiveArrowCmd(this));
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic

        getLogger().info("TeleportBow has disabled.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player){
            Player player = (Player) sender;
            if (command.getName().equalsIgnoreCase("tpbow")){

                // Any one of the three permissions lets a player see the usage text; the reload
                // itself is checked again against teleportbow.reload below.
                if (player.hasPermission("teleportbow.reload") || player.hasPermission("teleportbow.givebow") || player.hasPermission("teleportbow.givearrow")) {

                    if (args.length == 0) {
                        player.sendMessage("§a(!) Useage:\n§e/givebow (player) \n/givearrow (player) \n/tpbow reload");
                    }
                        else if (args[0].equalsIgnoreCase("reload")) {
                            if (player.hasPermission("teleportbow.reload")) {
                                // An empty reload_message suppresses the chat line. The message is
                                // sent before reloadConfig, so it uses the value loaded before the
                                // reload.
                                if (!getConfig().getString("reload_message").equals("")) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("reload_message")));
                                }
                                reloadConfig();
                            } else {
                                if (!getConfig().getString("permission_deny_message").equals("")) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,getConfig().getString("permission_deny_message")));
                                }

                            }
                        }
                        else {
                            player.sendMessage("§a(!) Useage:\n§e/givebow (player) \n/givearrow (player) \n/tpbow reload");
                        }
                    }
                else {
                    // An empty permission_deny_message means the player is told nothing.
                    if (!getConfig().getString("permission_deny_message").equals("")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,getConfig().getString("permission_deny_message")));
                    }
                }

                }

            }
        else {

                // Only tpbow reaches this console branch, because givebow and givearrow have their
                // own executors; the console may reload without any permission check.
                if (args.length==0){
                    getLogger().info("Use: \"tpbow reload\" , \"givebow (player)\" or \"givearrow (player)\"");

                }else {
                    if (args[0].equalsIgnoreCase("reload")) {
                    getLogger().info("TeleportBow has been reloaded.");
                    reloadConfig();


                }else {
                    getLogger().info("Use: /tpbow reload , /givebow (player)");
                }

                }
            }
            return true;


    }
    /**
     * Builds an unbreakable bow whose display name and single lore line come from config, then
     * adds the configured enchantments. onBowEvent recognises a teleport bow by rebuilding this
     * exact item, so any change here must be mirrored there.
     */
    public void giveBow(Player player){
        ItemStack bow = new ItemStack(Material.BOW);
        ItemMeta meta = bow.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("bow_name")));
        lore.add(ChatColor.translateAlternateColorCodes('&' ,getConfig().getString("bow_lore")));
        meta.setUnbreakable(true);
        meta.setLore(lore);
        bow.setItemMeta(meta);
        // Each enchantment is added only when its level is above zero, so 0 or a missing key
        // (getInt gives 0) leaves it off. addUnsafeEnchantment accepts levels above the normal
        // cap, for example Power_level 10.
        if (getConfig().getInt("Unbreaking_level") > 0){
            bow.addUnsafeEnchantment(Enchantment.DURABILITY, getConfig().getInt("Unbreaking_level"));
        }
        if (getConfig().getInt("Flame_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_FIRE, getConfig().getInt("Flame_level"));
        }
        if (getConfig().getInt("Infinity_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, getConfig().getInt("Infinity_level"));
        }
        if (getConfig().getInt("Punch_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, getConfig().getInt("Punch_level"));
        }
        if (getConfig().getInt("Power_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, getConfig().getInt("Power_level"));
        }
        if (getConfig().getInt("Mending_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.MENDING, getConfig().getInt("Mending_level"));
        }
        if (getConfig().getInt("Curse_of_Vanishing_level") > 0) {
            bow.addUnsafeEnchantment(Enchantment.VANISHING_CURSE, getConfig().getInt("Curse_of_Vanishing_level"));
        }

        player.getInventory().addItem(bow);
    }
    /**
     * Builds a spectral arrow named and lored from config; onBowEvent matches shot arrows against
     * the same item, ignoring stack size.
     */
    public void giveArrow(Player player, int amount){
        ItemStack arrow = new ItemStack(Material.SPECTRAL_ARROW);
        ItemMeta meta = arrow.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("arrow_name")));
        lore.add(ChatColor.translateAlternateColorCodes('&' ,getConfig().getString("arrow_lore")));
        meta.setLore(lore);
        arrow.setItemMeta(meta);
        // The item has a stack size of one, so each pass adds a single arrow: amount 3 makes three
        // calls that stack into one slot of 3, and zero or a negative amount adds nothing.
        for (int i=0; i<amount;i++){

            player.getInventory().addItem(arrow);
        }

    }
    public void teleporter(Player player, Location location){

        // valueOf needs the exact enum constant name from config and throws
        // IllegalArgumentException otherwise, before any teleport happens.
        Sound sound = Sound.valueOf(getConfig().getString("sound_effect"));
        Particle particle = Particle.valueOf(getConfig().getString("particles"));

        if (getConfig().getString("teleportation_method").equals("arrow")){
                // Copying the player's yaw and pitch keeps their facing direction; otherwise the
                // target location's rotation would be used, which is zero for a block location.
                location.setYaw(player.getLocation().getYaw());
                location.setPitch(player.getLocation().getPitch());
                player.teleport(location);
                player.spawnParticle(particle, location, 100);
                player.playSound(location, sound , 1F, 1F);
        }
        // Same steps as the arrow branch; the caller has already chosen the location by method, so
        // here the value only gates the teleport. Any other value skips the teleport, yet the
        // message below is still sent.
        if (getConfig().getString("teleportation_method").equals("block")){
                location.setYaw(player.getLocation().getYaw());
                location.setPitch(player.getLocation().getPitch());
                player.teleport(location);
                player.spawnParticle(particle, location, 100);
                player.playSound(location, sound , 1F, 1F);
        }

        // An empty message setting sends no chat line after a teleport.
        if (!getConfig().getString("message").equals("")){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,getConfig().getString("message")));
        }
    }
}

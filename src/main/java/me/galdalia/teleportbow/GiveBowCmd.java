/*
 * Handles the givebow command by handing a configured teleportation bow to the sender or to a
 * named online player through the plugin's giveBow. Players need the teleportbow.givebow
 * permission, while the console must always name a target and is answered in the server log.
 */
package me.galdalia.teleportbow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveBowCmd implements CommandExecutor {

    TeleportBow plugin;
    public GiveBowCmd (TeleportBow plugin) {
        this.plugin=plugin;


    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player) sender;
            if (player.hasPermission("teleportbow.givebow")) {
                // With no arguments the sending player receives the bow.
                if (args.length == 0) {
                    plugin.giveBow(player);
                    player.sendMessage("§aYou gave yourself a§e teleportation bow");
                }else {
                    try {
                        // Only the first argument is read. An offline or misspelt name makes
                        // getPlayerExact return null, giveBow then throws on it, and the catch
                        // reports the name as not valid.
                        Player target = Bukkit.getPlayerExact(args[0]);
                        plugin.giveBow(target);
                        player.sendMessage("§aYou gave §e" + target.getDisplayName() + "§a a teleportation bow");
                    } catch (Exception e) {
                        player.sendMessage("§e" + args[0] + "§a is not a valid player.");
                    }
                }
            }else {
                // Deny text comes from config, with & colour codes translated.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,plugin.getConfig().getString("permission_deny_message")));
            }
        }
        else{
            // The console branch has no permission check and needs a player name to give to.
            if (args.length > 0){
                try {
                    Player target = Bukkit.getPlayerExact(args[0]);
                    plugin.giveBow(target);
                    plugin.getLogger().info("Teleportation bow has been given to " + target.getDisplayName());
                }catch (Exception e){
                    plugin.getLogger().info(args[0] + " is not a valid player.");
                }

            }else{
                plugin.getLogger().info("You should specify a player.");
            }

        }
        return true;
    }
}

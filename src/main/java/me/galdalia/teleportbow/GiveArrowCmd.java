/*
 * Handles the givearrow command by putting teleportation arrows into an inventory through the
 * plugin's giveArrow. A player needs the teleportbow.givearrow permission and may target
 * themselves, a named online player, or a named player with an amount. The console must name a
 * player and gets its replies in the server log. Bad names and amounts are reported instead of
 * thrown.
 */
package me.galdalia.teleportbow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveArrowCmd implements CommandExecutor {

    /**
     * Plugin instance that builds the arrow item and supplies the config.
     */
    TeleportBow plugin;
    public GiveArrowCmd (TeleportBow plugin) {
        this.plugin=plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player) sender;
            if (player.hasPermission("teleportbow.givearrow")) {
                // With no arguments the sender is the target and exactly one arrow is given.
                if (args.length == 0) {
                    plugin.giveArrow(player, 1);
                    player.sendMessage("§aYou gave yourself a§e teleportation arrow");
                }
                else if (args.length == 1){
                    try {
                        // getPlayerExact returns null when no online player has exactly this name;
                        // giveArrow then throws on the null target, and the catch turns that into
                        // the invalid-player message.
                        Player target = Bukkit.getPlayerExact(args[0]);
                        plugin.giveArrow(target, 1);
                        player.sendMessage("§aYou gave §e" + target.getDisplayName() + "§a a teleportation arrow");
                    } catch (Exception e) {
                        player.sendMessage("§e" + args[0] + "§a is not a valid player.");
                    }
                }else {
                    try {
                        Player target = Bukkit.getPlayerExact(args[0]);
                        // A non-numeric amount throws NumberFormatException and lands in the
                        // combined player-or-amount message; zero or a negative amount adds
                        // nothing because giveArrow's loop never runs. Arguments after the second
                        // are ignored.
                        int amount = Integer.parseInt(args[1]);
                        plugin.giveArrow(target, amount);
                        player.sendMessage("§aYou gave §e" + target.getDisplayName() + "§a x" +  amount + " teleportation arrows");
                    }catch (Exception e){
                        player.sendMessage("§a(!) Invalid player or amount, use: §e/givearrow (player) (amount)");
                    }

                }
            }else {
                // The deny text is read from config with & colour codes translated to section-sign
                // codes.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&' ,plugin.getConfig().getString("permission_deny_message")));
            }
        }
        else {
            // The console has no inventory of its own, so at least one argument naming the target
            // is required.
            if (args.length > 0){
                if (args.length==1) {
                    try {
                        Player target = Bukkit.getPlayerExact(args[0]);
                        plugin.giveArrow(target, 1);
                        plugin.getLogger().info("Teleportation arrow has been given to " + target.getDisplayName());
                    } catch (Exception e) {
                        plugin.getLogger().info(args[0] + " is not a valid player.");
                    }
                }else {
                    try {
                        Player target = Bukkit.getPlayerExact(args[0]);
                        int amount = Integer.parseInt(args[1]);
                        plugin.giveArrow(target, amount);
                        plugin.getLogger().info("You gave " + target.getDisplayName() + " x" + amount + " teleportation arrows.");
                    } catch (Exception e) {
                        plugin.getLogger().info("Invalid player or amount, use: givearrow (player) (amount)");
                    }
                }

            }else {
                plugin.getLogger().info("You should specify the player.");

            }

        }
        // Every branch has already replied, so true is returned to keep Bukkit from also printing
        // the command's usage text.
        return true;
    }
}

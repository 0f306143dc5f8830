/*
 * Handles /bagsee <player>. A player with virtualbag.bagsee gets the chooser built for the named
 * online player, and is then recorded in VirtualBagListener.choosing_bag against that target, so
 * the listener can open the target's bags from the chooser. Non-players, a missing permission, a
 * wrong argument count or an offline name only get a message.
 */
package com.cyrelin.virtualbag.command;

import com.cyrelin.virtualbag.VirtualBag;
import com.cyrelin.virtualbag.listener.VirtualBagListener;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BagSeeCommand implements CommandExecutor {
	private VirtualBag plugin;
	
	public BagSeeCommand(VirtualBag plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("virtualbag.bagsee")) {
				if(args.length != 1) {
					p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "Usage: /bagsee <player>");
					return true;
				}
				
				// Null when nobody online has this exact name.
				Player target = plugin.getServer().getPlayerExact(args[0]);
				if(target != null) {
					p.openInventory(VirtualBag.createChooseVirtualBagInventory(target));
					// After openInventory, whose close event clears the entry.
					VirtualBagListener.choosing_bag.put(p, target);
				} else {
					p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "The player " + args[0] + " is not online!");
				}
			} else {
				p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You don't have the permission to perform this command!");
			}
		} else {
			sender.sendMessage(ChatColor.RED + "This command is only for players!");
		}
		
		// True even after a refusal, so Bukkit adds no usage line on top of these messages.
		return true;
	}

}

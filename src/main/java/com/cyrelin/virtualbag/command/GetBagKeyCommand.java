/*
 * Handles /getbagkey. A player with virtualbag.getbagkey receives one item whose material comes
 * from the config's numeric item-id, which is the item the key test right-clicks with.
 */
package com.cyrelin.virtualbag.command;

import com.cyrelin.virtualbag.VirtualBag;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GetBagKeyCommand implements CommandExecutor {
	private VirtualBag plugin;
	
	public GetBagKeyCommand(VirtualBag plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("virtualbag.getbagkey")) {
				// Looks the material up by its old numeric id. The tests expect 131, the tripwire
				// hook, from the default config.
				ItemStack key = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("item-id")), 1);
				p.getInventory().addItem(key);
				
				p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.AQUA + "You got the key to your virtual bags!");
			} else {
				p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You don't have the permission to perform this command!");
			}
		} else {
			sender.sendMessage(ChatColor.RED + "This command is only for players!");
		}
		
		return true;
	}

}

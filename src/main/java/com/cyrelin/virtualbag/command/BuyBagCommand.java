/*
 * Handles the buybag command. A player with the buy permission pays the configured price through
 * Vault and gets one more bag in the shared purchase-count map. The purchase is refused if the
 * player is exempt, already at the hard cap of 54, or at the configured limit for their group.
 */
package com.cyrelin.virtualbag.command;

import com.cyrelin.virtualbag.VirtualBag;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuyBagCommand implements CommandExecutor {
	/**
	 * Copied by reference from VirtualBag in the constructor, so increments reach the map
	 * DataManager saves.
	 */
	private static HashMap<UUID, Integer> virtualbag_buyed;
	
	/**
	 * Captured once at construction; it stays null if the command is built before the economy is
	 * set up.
	 */
	private static Economy econ;
	
	private VirtualBag plugin;
	
	public BuyBagCommand(VirtualBag plugin) {
		virtualbag_buyed = VirtualBag.virtualbag_buyed;
		
		econ = VirtualBag.econ;
		
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			if(Bukkit.getPluginManager().isPluginEnabled("Vault") && econ != null) {
				Player p = (Player) sender;
				
				if(p.hasPermission("virtualbag.buy")) {
					if(p.isOp() || p.hasPermission("virtualbag.allbags")) {
						p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.AQUA + "There is no need for you to buy more bags!");
						return true;
					}
					
					// Hard cap on bought bags, whatever the config says.
					if(virtualbag_buyed.get(p.getUniqueId()) < 54) {
						if(p.hasPermission("virtualbag.use.player")) {
							int bags = plugin.getConfig().getInt("normal-player") + virtualbag_buyed.get(p.getUniqueId());
							// Uses >= because buying adds one: with normal-player 3 and limit 6,
							// bought 2 gives 5 and is allowed, becoming 3; bought 3 gives 6 and is
							// refused. Players with neither use permission skip this check and
							// face only the 54 cap.
							if(bags >= plugin.getConfig().getInt("limit-normal-player")) {
								p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You can't buy more virtual bags!");
								return true;
							}
						} else if(p.hasPermission("virtualbag.use.vip")) {
							int bags = plugin.getConfig().getInt("normal-player") + virtualbag_buyed.get(p.getUniqueId());
							if(bags >= plugin.getConfig().getInt("limit-vip-player")) {
								p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You can't buy more virtual bags!");
								return true;
							}
						}			
						
						double price = plugin.getConfig().getDouble("virtualbag-price");
						
						// Uses Vault's player-name overloads; the balance is checked before
						// withdrawing, so a failed check changes nothing.
						if(econ.getBalance(p.getName()) >= price) {
							econ.withdrawPlayer(p.getName(), price);
							
							int buyed = virtualbag_buyed.get(p.getUniqueId());
							buyed++;
							virtualbag_buyed.put(p.getUniqueId(), buyed);
							
							p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.AQUA +  "Virtual bag buyed. You already buyed " + buyed + " bags.");
							p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.AQUA +  "New balance: " + econ.getBalance(p.getName()));
						} else {
							p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "Your credit balance is too low to buy a virtual bag!");
						}
					} else {
						p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You can't buy more virtual bags!");
					}
				} else {
					p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You don't have the permission to perform this command!");
				}
			} else {
				sender.sendMessage(ChatColor.GOLD + "[VirtualBag] "  + ChatColor.RED + "Vault is not installed, please contact the server Admin!");
			}
		} else {
			sender.sendMessage(ChatColor.RED + "This command is only for players!");
		}
		
		// Always returns true, so Bukkit never prints the command's usage text.
		return true;
	}

}

/*
 * Runs the plugin's lifecycle and holds its shared state. On enable it hooks the Vault economy if
 * present, has DataManager read the saved maps, decodes each player's stored strings into
 * inventories and registers the command executors. On disable it encodes the inventories back into
 * strings and has DataManager write both maps. The static helper builds a chest menu sized by the
 * player's permissions, config values and bags bought.
 */
package com.cyrelin.virtualbag;

import com.cyrelin.virtualbag.base64.Base64Converter;
import com.cyrelin.virtualbag.command.BagSeeCommand;
import com.cyrelin.virtualbag.command.BuyBagCommand;
import com.cyrelin.virtualbag.command.GetBagKeyCommand;
import com.cyrelin.virtualbag.data.DataManager;
import com.cyrelin.virtualbag.listener.VirtualBagListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class VirtualBag extends JavaPlugin {
	DataManager data_manager;
	
	VirtualBagListener virtualbag_listener;
	
	BagSeeCommand bagsee_command;
	BuyBagCommand buybag_command;
	GetBagKeyCommand getbagkey_command;
	
	/**
	 * Per player UUID, the list of bag inventories; each list position matches the position of the
	 * encoded string it was decoded from.
	 */
	public static HashMap<UUID, ArrayList<Inventory>> virtualbag;
	/**
	 * Bags bought per player UUID; onEnable points this at DataManager's map, so changes made here
	 * are what gets saved.
	 */
	public static HashMap<UUID, Integer> virtualbag_buyed;
	
	public static Economy econ;
	
	/**
	 * Set in onEnable; the static menu builder reads config through it.
	 */
	private static VirtualBag plugin;

	@Override
	public void onEnable() {
		// Runs before the commands are built because BuyBagCommand copies econ in its constructor.
		if(Bukkit.getPluginManager().isPluginEnabled("Vault")) {
			setupEconomy();
		}
		
		plugin = this;
		
		data_manager = new DataManager();
		
		virtualbag = new HashMap<UUID, ArrayList<Inventory>>();
		virtualbag_buyed = DataManager.virtualbag_buyed;
		// DataManager's maps are null when a data file fails to load, so empty maps replace them
		// here.
		if(virtualbag_buyed == null) {
			virtualbag_buyed = DataManager.virtualbag_buyed = new HashMap<UUID, Integer>();
		}
		if(DataManager.virtualbag_base64 == null) {
			DataManager.virtualbag_base64 = new HashMap<UUID, ArrayList<String>>();
		}
		
		loadBagsFromBase64();
		
		if(econ != null) {
			getLogger().info("Vault was found! Starting to use it...");
		} else {
			getLogger().info("Vault not found! Disableling economy functions...");
		}

		virtualbag_listener = new VirtualBagListener(this);		
		
		bagsee_command = new BagSeeCommand(this);
		buybag_command = new BuyBagCommand(this);
		getbagkey_command = new GetBagKeyCommand(this);
		
		getCommand("bagsee").setExecutor(bagsee_command);
		getCommand("buybag").setExecutor(buybag_command);
		getCommand("getbagkey").setExecutor(getbagkey_command);
		
		this.getConfig().options().copyHeader(true);
		this.saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {
		// Encoding must come before saveData, or the written file would still hold the strings
		// loaded at startup.
		saveBagsToBase64();
		
		DataManager.saveData();
	}
	
	@SuppressWarnings("deprecation")
	private void loadBagsFromBase64() {
		for(UUID id : DataManager.virtualbag_base64.keySet()) {
			ArrayList<String> base64_strings = DataManager.virtualbag_base64.get(id);
			
			virtualbag.put(id, new ArrayList<Inventory>());
			
			for(String base64_str : base64_strings) {
				Inventory inv = Base64Converter.fromBase64(base64_str);
				virtualbag.get(id).add(inv);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void saveBagsToBase64() {
		// Clearing first drops entries for UUIDs no longer in virtualbag, so the saved map mirrors
		// memory exactly.
		DataManager.virtualbag_base64.clear();
		
		for(UUID id : virtualbag.keySet()) {
			DataManager.virtualbag_base64.put(id, new ArrayList<String>());
			for(Inventory inv : virtualbag.get(id)) {
				String base64_str = Base64Converter.toBase64(inv);
				DataManager.virtualbag_base64.get(id).add(base64_str);
			}
		}
	}
	
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

        // econ stays null when no Economy provider is registered.
        return (econ != null);
    }
    
    public static Inventory createChooseVirtualBagInventory(Player p) {
		int max_bags = 0;
		// Ops and holders of virtualbag.allbags get all 54. The player permission is tested before
		// vip, so someone with both gets the normal limit, and someone with neither gets 0 bags.
		if(!p.isOp() && !p.hasPermission("virtualbag.allbags")) {
			if(p.hasPermission("virtualbag.use.player")) {
				// Base count plus bags bought, cut down to the limit: normal-player 3, bought 5
				// and limit 6 give 8, then diff 2, so 6.
				max_bags = plugin.getConfig().getInt("normal-player") + virtualbag_buyed.get(p.getUniqueId());
				if(max_bags > plugin.getConfig().getInt("limit-normal-player")) {
					int diff = max_bags - plugin.getConfig().getInt("limit-normal-player");
					max_bags = max_bags - diff;
				}
			} else if(p.hasPermission("virtualbag.use.vip")) {
				// VIPs share the normal-player base and differ only in their cap.
				max_bags = plugin.getConfig().getInt("normal-player") + virtualbag_buyed.get(p.getUniqueId());
				if(max_bags > plugin.getConfig().getInt("limit-vip-player")) {
					int diff = max_bags - plugin.getConfig().getInt("limit-vip-player");
					max_bags = max_bags - diff;
				}
			}
		} else {
			max_bags = 54;
		}
		
		int size = 0;
		
		// Rounds the bag count up to a multiple of 9 as chest rows need, so 10 bags give an
		// 18-slot menu; 0 bags still give 9 empty slots.
		if(max_bags <= 9) {
			size = 9;
		} else if (max_bags <= 18) {
			size = 18;
		} else if (max_bags <= 27) {
			size = 27;
		} else if (max_bags <= 36) {
			size = 36;
		} else if (max_bags <= 45) {
			size = 45;
		} else if (max_bags <= 54) {
			size = 54;
		}
		
		Inventory inv = Bukkit.createInventory(null, size,"Choose Virtual Bag:");
		
		for(int i = 0; i < max_bags; i++) {
			ItemStack stack = new ItemStack(Material.CHEST, 1);
			ItemMeta meta = stack.getItemMeta();
			// Names are 1-based while the lore index is 0-based, so bag 1 carries index 0.
			meta.setDisplayName(ChatColor.AQUA + "Virtual Bag: " + (i + 1));
			
			// the lore holds the zero-based bag index
			ArrayList<String> lore = new ArrayList<String>();
			lore.add( (i) + "");
			meta.setLore(lore);
			
			stack.setItemMeta(meta);
			inv.setItem(i, stack);
		}
		
		return inv;
    }
}

/*
 * Runs the virtual-bag flow on a Bukkit server: right-clicking with the configured item opens a
 * chooser inventory, clicking a chest in the chooser opens the bag whose index sits in that
 * chest's first lore line, and closing any inventory clears the player's state. Two static
 * collections hold that state: choosing_bag for players in the chooser and swapping_items for
 * players with a bag open, where blacklisted item types are blocked. Joining seeds the shared
 * VirtualBag.virtualbag map, the purchase count and an economy account.
 */
package com.cyrelin.virtualbag.listener;

import com.cyrelin.virtualbag.VirtualBag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VirtualBagListener implements Listener {

	/**
	 * Refers to the same map as VirtualBag.virtualbag once the constructor has run; it is null
	 * before that.
	 */
	private static HashMap<UUID, ArrayList<Inventory>> virtualbag;
	/**
	 * Keyed by the viewing player, valued by the player whose bags are shown; this listener always
	 * stores the player against themselves.
	 */
	public static HashMap<Player, Player> choosing_bag;
	public static ArrayList<Player> swapping_items;

	private VirtualBag plugin;

	/**
	 * Each construction replaces the static collections, dropping any tracked players, then
	 * registers this listener.
	 */
	public VirtualBagListener(VirtualBag plugin) {
		this.plugin = plugin;
		virtualbag = VirtualBag.virtualbag;
		choosing_bag = new HashMap<Player, Player>();
		swapping_items = new ArrayList<Player>();
		Bukkit.getPluginManager().registerEvents(this, this.plugin);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)  {
		Player p = e.getPlayer();
		
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			// The held item's type id must equal the config value "item-id".
			if (e.getItem() != null && e.getItem().getTypeId() == plugin.getConfig().getInt("item-id")) {
				if (p.isOp() || p.hasPermission("virtualbag.use.player") || p.hasPermission("virtualbag.use.vip")) {
					Inventory inv = VirtualBag.createChooseVirtualBagInventory(p);
					p.openInventory(inv);
					choosing_bag.put(p, p);
				} else if (plugin.getConfig().getBoolean("cant-use-item-message")) {
					p.sendMessage(ChatColor.GOLD + "[VirtualBag] " + ChatColor.RED + "You don't have the permission to use Virtual Bag!");
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		
		// In the chooser every left or right click on an item is cancelled, so nothing can be
		// taken out; only a chest in the top inventory with a numeric first lore line opens a bag.
		if (choosing_bag.containsKey(p)) {
			if (e.getClick().isLeftClick() || e.getClick().isRightClick()) {
				ItemStack stack = e.getCurrentItem();
				if (stack != null) {
					// bag chests in the chooser carry their bag index as the first lore line
					if (stack.getType() == Material.CHEST && e.getRawSlot() >= 0 && e.getRawSlot() < e.getView().getTopInventory().getSize()
							&& stack.getItemMeta() != null && stack.getItemMeta().hasLore() && !stack.getItemMeta().getLore().isEmpty()) {
						ItemMeta meta = stack.getItemMeta();
						int place = parseBagIndex(meta.getLore().get(0));
						Player target = choosing_bag.get(p);
						ArrayList<Inventory> bags = virtualbag.get(target.getUniqueId());
						// A lore line "3" opens bags.get(3), the bag titled "Virtual Bag 4"; the
						// -1 from unreadable lore fails this check.
						if (bags != null && place >= 0 && place < bags.size()) {
							Inventory bag = bags.get(place);
							p.openInventory(bag);
							choosing_bag.remove(p);
							swapping_items.add(p);
						}
					}
					e.setCancelled(true);
				}
			}
		} else if (swapping_items.contains(p)) {
			if (e.getClick().isLeftClick() || e.getClick().isRightClick() || e.getClick() == ClickType.NUMBER_KEY) {
				// A number key moves the hotbar item into the clicked slot.
				ItemStack stack = e.getClick() == ClickType.NUMBER_KEY ? p.getInventory().getItem(e.getHotbarButton()) : e.getCurrentItem();
				if (stack != null) {
					if (plugin.getConfig().getIntegerList("item-blacklist").contains(stack.getTypeId())) {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	/**
	 * Maps non-numeric lore to -1 so the caller's range check rejects it.
	 */
	private static int parseBagIndex(String line) {
		try {
			return Integer.parseInt(line);
		} catch (NumberFormatException ex) {
			return -1;
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		if (choosing_bag.containsKey(p)) {
			choosing_bag.remove(p);
		}
		if (swapping_items.contains(p)) {
			swapping_items.remove(p);
		}
	}
	
	@EventHandler
	public void onPlayerJoinServer(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// Bags are created only for an unseen UUID, so existing contents survive rejoining: 54
		// bags of 54 slots, titled 1 to 54.
		if (!virtualbag.containsKey(p.getUniqueId())) {
			virtualbag.put(p.getUniqueId(), new ArrayList<Inventory>());
			for (int i = 0; i < 54; i++) {
				Inventory inv = Bukkit.createInventory(null, 54, "Virtual Bag " + (i+1));
				virtualbag.get(p.getUniqueId()).add(inv);
			}
		}
		
		// A new player starts with a purchase count of 0.
		if (!VirtualBag.virtualbag_buyed.containsKey(p.getUniqueId())) {
			VirtualBag.virtualbag_buyed.put(p.getUniqueId(), 0);
		}
		
		if (VirtualBag.econ != null && !VirtualBag.econ.hasAccount(p.getName())) {
			VirtualBag.econ.createPlayerAccount(p.getName());
		}
	}
}

// Stand-in for Bukkit's Player; ops hold every permission.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class Player extends CommandSender {
	private final boolean op;
	private final List<String> permissions;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private InventoryView view;

	public Player(String name, boolean op, String... permissions) {
		super(name);
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	public UUID getUniqueId() {
		// Built from the bare name, so a new Player with the same name gets the same id, unlike
		// Bukkit.
		return UUID.nameUUIDFromBytes(getName().getBytes());
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/**
	 * Fires no InventoryOpenEvent, unlike Bukkit.
	 */
	public void openInventory(Inventory top) {
		closeInventory();
		view = new InventoryView(top, inventory);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < top.getSize(); i++) {
			if (top.getItem(i) != null) {
				items.add(i + "=" + top.getItem(i));
			}
		}
		System.out.println(ChatColor.stripColor(getName() + " opens \"" + top.getTitle() + "\" (" + top.getSize() + ") " + items));
	}

	public void closeInventory() {
		if (view != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
			view = null;
		}
	}
}

// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player player;
	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;
	private final int hotbarButton;
	private boolean cancelled;

	/**
	 * Unlike Bukkit, this takes the player and captures their open view when the event is built.
	 */
	public InventoryClickEvent(Player player, int rawSlot, ClickType click, int hotbarButton) {
		this.player = player;
		this.view = player.getOpenInventory();
		this.rawSlot = rawSlot;
		this.click = click;
		this.hotbarButton = hotbarButton;
	}

	public Player getWhoClicked() {
		return player;
	}

	public InventoryView getView() {
		return view;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}

	public int getHotbarButton() {
		return hotbarButton;
	}

	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * This is only a flag here; Bukkit turns it into a DENY result.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

// Stand-in for Bukkit's ClickType.
package org.bukkit.event.inventory;

/**
 * Only three of Bukkit's click types.
 */
public enum ClickType {
	LEFT, RIGHT, NUMBER_KEY;

	public boolean isLeftClick() {
		return this == LEFT;
	}

	public boolean isRightClick() {
		return this == RIGHT;
	}
}

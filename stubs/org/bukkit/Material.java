// Stand-in for Bukkit's Material, with the old type ids.
package org.bukkit;

public enum Material {
	TNT(46), CHEST(54), TRIPWIRE_HOOK(131), DIAMOND(264);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}

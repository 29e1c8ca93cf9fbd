// Stand-in for the Bukkit API (see README.md): the enchantments the kits use, with their highest level.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_DAMAGE(5), ARROW_INFINITE(1), DURABILITY(3), DAMAGE_ALL(5), FIRE_ASPECT(2);

	private final int maxLevel;

	Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}
}

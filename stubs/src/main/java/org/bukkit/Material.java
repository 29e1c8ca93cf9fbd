// Stand-in for the Bukkit API (see README.md): the materials the plug-in hands out, with their max stack.
package org.bukkit;

public enum Material {
	DIAMOND(64), ARROW(64), COOKED_BEEF(64), BOW(1), STONE_SWORD(1), IRON_SWORD(1), DIAMOND_SWORD(1),
	DIAMOND_AXE(1), IRON_BOOTS(1), IRON_LEGGINGS(1), IRON_CHESTPLATE(1), IRON_HELMET(1);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}

// Stand-in for the Bukkit API (see README.md): a stack of one material, with its enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Material type;
	private int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/**
	 * Only the level is checked; Bukkit's addEnchantment also throws when the enchantment cannot
	 * go on this material.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		if (level < 1 || level > enchantment.getMaxLevel()) {
			throw new IllegalArgumentException(enchantment + " takes levels 1 to " + enchantment.getMaxLevel() + ", not " + level);
		}
		enchantments.put(enchantment, level);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(type + " x" + amount);
		enchantments.forEach((enchantment, level) -> text.append(" " + enchantment + " " + level));
		return text.toString();
	}
}

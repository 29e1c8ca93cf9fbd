// Stand-in for the Bukkit API (see README.md): 36 storage slots and the four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	// Boots, leggings, chestplate, helmet.
	private final ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack[] getArmorContents() {
		return armor;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

	/** Tops up unenchanted stacks of the same material, then fills the first empty slots; what finds no room is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			int max = item.getType().getMaxStackSize();
			for (int i = 0; i < contents.length && left > 0; i++) {
				ItemStack stack = contents[i];
				if (stack != null && stack.getType() == item.getType() && stack.getEnchantments().isEmpty()
						&& item.getEnchantments().isEmpty() && stack.getAmount() < max) {
					int moved = Math.min(left, max - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < contents.length && left > 0; i++) {
				if (contents[i] == null) {
					contents[i] = new ItemStack(item.getType(), Math.min(left, max));
					contents[i].getEnchantments().putAll(item.getEnchantments());
					left -= contents[i].getAmount();
				}
			}
		}
	}

	/** True when the stacks of this material hold at least that many in all. */
	public boolean contains(Material type, int amount) {
		int total = 0;
		for (ItemStack stack : contents) {
			if (stack != null && stack.getType() == type) {
				total += stack.getAmount();
			}
		}
		return total >= amount;
	}

	/** Takes each item's amount of its material from as many stacks as it needs. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < contents.length && left > 0; i++) {
				if (contents[i] != null && contents[i].getType() == item.getType()) {
					int taken = Math.min(left, contents[i].getAmount());
					contents[i].setAmount(contents[i].getAmount() - taken);
					left -= taken;
					if (contents[i].getAmount() == 0) {
						contents[i] = null;
					}
				}
			}
		}
	}
}

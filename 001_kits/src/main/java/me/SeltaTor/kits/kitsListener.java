/*
 * Reacts to player deaths: when another player made the kill, the death message names killer and
 * victim and the killer gets two diamonds, the currency kitbuycrazy spends. A second handler
 * empties the drops of players who die in a world named after them.
 */
package me.SeltaTor.kits;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class kitsListener implements Listener {

	@EventHandler
	public boolean death(PlayerDeathEvent e) {

		Player p = e.getEntity().getPlayer();
		Player k = e.getEntity().getKiller();

		// Deaths with no killing player keep the default message and pay nothing.
		if (k == null) {
			return true;
		}

		e.setDeathMessage("§9§l[§9§lKits§l§9" + ChatColor.BOLD + "]" + "§9§l "
				+ k.getName() + " §9§lhas destroyed " + p.getName() + "§9§l!");

		ItemStack prize = new ItemStack(Material.DIAMOND, 2);

		k.getInventory().addItem(prize);

		return true;

	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {

		Player p = e.getEntity();

		// Drops are discarded when dying in a world named after the player
		if (p.getWorld().getName().equals(p.getName())) {
			e.getDrops().clear();
			return;

		}

	}

}// End Listener

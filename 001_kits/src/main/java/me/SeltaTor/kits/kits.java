/*
 * Handles the plugin's player commands. Each kit command wipes the sender's items, armour and
 * potion effects, hands out a fixed set of enchanted gear and teleports the player to a saved
 * arena point. The set-spawn commands store the sender's block coordinates in the plugin config
 * under the kit, kitspec and spawn keys, and the kit and leave commands read those keys back, so
 * teleports land at 0,0,0 until a point is saved. One kit is bought with diamonds, and its buyers
 * are kept as a name list in the same config.
 */
package me.SeltaTor.kits;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class kits extends JavaPlugin {

	/**
	 * Registers the death listener with this plugin as owner; without this line neither of its
	 * handlers would fire.
	 */
	public void onEnable() {
		System.out.print("[Kits] Kits Enabled!");
		getServer().getPluginManager().registerEvents(new kitsListener(), this);
	}

	public void onDisable() {
		System.out.print("[Kits] Kits Disabled!");
	}

	/**
	 * Picks the branch by comparing the typed label without regard to case, so /KITARCHER and
	 * /kitarcher both match; every path returns true, so the server never shows a usage message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {

		// Console and other non-player senders are stopped here because every branch below casts
		// to Player and uses its inventory or location.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		Player p = (Player) sender;

		if (commandLabel.equalsIgnoreCase("kitArcher")) {

			if (!p.hasPermission("kit.archer")) {
				p.sendMessage(ChatColor.RED
						+ "You do not have permission for this kit!");
			} else {

				// The inventory and the four armour slots are reset separately, then every active
				// effect is removed, so no gear or buff from an earlier kit carries over.
				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);
				for (PotionEffect effect : p.getActivePotionEffects()) {
					p.removePotionEffect(effect.getType());
				}

				// Durations are in ticks, so 200 ticks is ten seconds at 20 ticks a second;
				// amplifiers count from zero, so 3 gives Resistance IV and 1 below gives Speed II,
				// and Integer.MAX_VALUE ticks keeps it on until removed.
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.SPEED, Integer.MAX_VALUE, 1));

				ItemStack food = new ItemStack(Material.COOKED_BEEF);
				ItemStack bow = new ItemStack(Material.BOW);
				bow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
				bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
				bow.addEnchantment(Enchantment.DURABILITY, 3);

				ItemStack sword = new ItemStack(
						Material.STONE_SWORD);
				sword.addEnchantment(Enchantment.DAMAGE_ALL, 2);
				sword.addEnchantment(Enchantment.FIRE_ASPECT, 1);
				sword.addEnchantment(Enchantment.DURABILITY, 3);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(
						Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(
						Material.IRON_LEGGINGS);

				ItemStack arrows = new ItemStack(Material.ARROW, 64);

				p.sendMessage(ChatColor.BLUE + "You have chosen kit "
						+ ChatColor.GOLD + "Archer" + ChatColor.BLUE + "!");

				p.setGameMode(GameMode.ADVENTURE);

				// The inventory was emptied above, so all four stacks fit; armour goes into its
				// own slots rather than the main grid.
				p.getInventory().addItem(sword, bow, arrows, food);

				p.getInventory().setBoots(boots);
				p.getInventory().setLeggings(leggings);
				p.getInventory().setChestplate(chestplate);
				p.getInventory().setHelmet(helmet);

				// The point holds only x, y and z, so it is placed in the player's current world,
				// and keys never saved read as 0.
				int x = getConfig().getInt("kit.spawnX");
				int y = getConfig().getInt("kit.spawnY");
				int z = getConfig().getInt("kit.spawnZ");

				p.teleport(new Location(p.getWorld(), x, y, z));

			}

		} else if (commandLabel.equalsIgnoreCase("kitKnight")) {

			if (!p.hasPermission("kit.knight")) {
				p.sendMessage(ChatColor.RED
						+ "You do not have permission for this kit!");
			} else {

				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);
				for (PotionEffect effect : p.getActivePotionEffects()) {
					p.removePotionEffect(effect.getType());
				}

				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
				// Health Boost amplifier 1 adds extra hearts for as long as the effect lasts.
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, 1));

				ItemStack sword = new ItemStack(Material.IRON_SWORD);
				sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
				sword.addEnchantment(Enchantment.FIRE_ASPECT, 1);
				sword.addEnchantment(Enchantment.DURABILITY, 3);

				ItemStack food = new ItemStack(Material.COOKED_BEEF);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(
						Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(
						Material.IRON_LEGGINGS);

				p.sendMessage(ChatColor.BLUE + "You have chosen kit "
						+ ChatColor.GOLD + "Knight" + ChatColor.BLUE + "!");

				p.setGameMode(GameMode.ADVENTURE);

				p.getInventory().addItem(sword, food);

				p.getInventory().setBoots(boots);
				p.getInventory().setChestplate(chestplate);
				p.getInventory().setLeggings(leggings);
				p.getInventory().setHelmet(helmet);

				int x = getConfig().getInt("kit.spawnX");
				int y = getConfig().getInt("kit.spawnY");
				int z = getConfig().getInt("kit.spawnZ");

				p.teleport(new Location(p.getWorld(), x, y, z));

			}

		} else if (commandLabel.equalsIgnoreCase("setkitspawn")) {

			if (!p.hasPermission("kit.setspawn")) {
				p.sendMessage(ChatColor.RED
						+ "You have insufficent permissons!");
			} else {

				// getBlockX and its siblings floor the position to whole blocks, so standing at x
				// = -3.4 stores -4.
				getConfig().set("kit.spawnX", p.getLocation().getBlockX());
				getConfig().set("kit.spawnY", p.getLocation().getBlockY());
				getConfig().set("kit.spawnZ", p.getLocation().getBlockZ());
				p.sendMessage(ChatColor.GREEN + "Kit spawn set!");
				// Writes the changed config to disk so the spawn survives a restart; without it
				// the value lives only in memory.
				saveConfig();

			}

		} else if (commandLabel.equalsIgnoreCase("kitBegger")) {

			if (!p.hasPermission("kit.begger")) {
				p.sendMessage(ChatColor.RED
						+ "You do not have permission for his kit!");
			} else {

				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);
				for (PotionEffect effect : p.getActivePotionEffects()) {
					p.removePotionEffect(effect.getType());
				}

				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
				// The true flag forces this effect over the ten-second Resistance added just
				// above, so the player ends with Resistance II and no time limit.
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1), true);

				ItemStack food = new ItemStack(Material.COOKED_BEEF);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(
						Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(
						Material.IRON_LEGGINGS);

				// axe stays null unless the player has kit.begger.axe; the same check before the
				// add below keeps the null from reaching addItem.
				ItemStack axe = null;

				if (p.hasPermission("kit.begger.axe")) {
					axe = new ItemStack(Material.DIAMOND_AXE);

				}

				p.sendMessage(ChatColor.BLUE + "You have chosen kit "
						+ ChatColor.GOLD + "Begger" + ChatColor.BLUE + "!");

				p.setGameMode(GameMode.ADVENTURE);

				if (p.hasPermission("kit.begger.axe")) {
					p.getInventory().addItem(axe);

				}
				p.getInventory().addItem(food);

				p.getInventory().setBoots(boots);
				p.getInventory().setChestplate(chestplate);
				p.getInventory().setLeggings(leggings);
				p.getInventory().setHelmet(helmet);


				int x = getConfig().getInt("kit.spawnX");
				int y = getConfig().getInt("kit.spawnY");
				int z = getConfig().getInt("kit.spawnZ");

				p.teleport(new Location(p.getWorld(), x, y, z));

			}

		} else if (commandLabel.equalsIgnoreCase("kitspectate")) {

			if (!p.hasPermission("kit.spectate")) {
				p.sendMessage(ChatColor.RED + "You do not have permission!");
			} else {

				// Spectators lose their items and armour but keep their potion effects, since no
				// removal loop runs here.
				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);

				p.setGameMode(GameMode.ADVENTURE);

				// Reads the separate kitspec point written by kitsetspectatespawn, not the kit
				// arena point.
				int x = getConfig().getInt("kitspec.spawnX");
				int y = getConfig().getInt("kitspec.spawnY");
				int z = getConfig().getInt("kitspec.spawnZ");

				p.sendMessage(ChatColor.GREEN
						+ "You are now a Spectator!");

				p.teleport(new Location(p.getWorld(), x, y, z));

			}

		} else if (commandLabel.equalsIgnoreCase("kitsetspectatespawn")) {

			if (!p.hasPermission("kit.spectateset")) {
				p.sendMessage(ChatColor.RED + "You do not have permission!");
			} else {
				getConfig().set("kitspec.spawnX", p.getLocation().getBlockX());
				getConfig().set("kitspec.spawnY", p.getLocation().getBlockY());
				getConfig().set("kitspec.spawnZ", p.getLocation().getBlockZ());
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Spectator Spawn set!");
			}

		} else if (commandLabel.equalsIgnoreCase("kitcrazy")) {

			// Access depends on the player's name being in the bought list, not on a permission.
			// This kit adds to whatever the player already carries, with no clearing, gamemode
			// change or teleport, and the new armour overwrites any pieces already worn.
			if (getConfig().getStringList("kitspec.crazy").contains(p.getName())) {

				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 200, 3));

				ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
				sword.addEnchantment(Enchantment.FIRE_ASPECT, 1);
				sword.addEnchantment(Enchantment.DAMAGE_ALL, 4);
				sword.addEnchantment(Enchantment.DURABILITY, 3);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(
						Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(
						Material.IRON_LEGGINGS);

				ItemStack food = new ItemStack(Material.COOKED_BEEF);

				p.getInventory().addItem(sword, food);

				p.getInventory().setBoots(boots);
				p.getInventory().setLeggings(leggings);
				p.getInventory().setChestplate(chestplate);
				p.getInventory().setHelmet(helmet);

			} else {
				p.sendMessage(ChatColor.RED + "You do not have this kit!");
			}

		}

		else if (commandLabel.equalsIgnoreCase("kitbuycrazy")) {

			// contains with an amount counts diamonds across all stacks, so 40 plus 30 passes;
			// removeItem then takes 60 across the stacks, leaving 10.
			if (p.getInventory().contains(Material.DIAMOND, 60)) {
				p.getInventory().removeItem(
						new ItemStack(Material.DIAMOND, 60));
				// The name joins the earlier buyers in the list at kitspec.crazy that kitcrazy checks.
				List<String> bought = getConfig().getStringList("kitspec.crazy");
				// A repeat purchase costs another 60 diamonds and adds the name again; the
				// membership check in kitcrazy works the same with duplicates.
				bought.add(p.getName());
				getConfig().set("kitspec.crazy", bought);
				p.sendMessage(ChatColor.GREEN
						+ "You bought kit crazy! Now go fight!");
				saveConfig();

			} else {
				p.sendMessage("You cannot afford this kit!");

			}

		}

		else if (commandLabel.equalsIgnoreCase("kitsleave")) {

			p.sendMessage(ChatColor.RED + "You left the arena!");

			// Reads the point saved by kitsetleavespawn; no permission is checked for leaving.
			int x = getConfig().getInt("spawn.leaveX");
			int y = getConfig().getInt("spawn.leaveY");
			int z = getConfig().getInt("spawn.leaveZ");

			p.teleport(new Location(p.getWorld(), x, y, z));

		} else if (commandLabel.equalsIgnoreCase("kitsetleavespawn")) {

			if (!p.hasPermission("kit.leaveset")) {
				p.sendMessage(ChatColor.RED + "You do not have permission!");
			} else {

				getConfig().set("spawn.leaveX", p.getLocation().getBlockX());
				getConfig().set("spawn.leaveY", p.getLocation().getBlockY());
				getConfig().set("spawn.leaveZ", p.getLocation().getBlockZ());
				p.sendMessage(ChatColor.GREEN + "Kits leave spawn set!");
				saveConfig();

			}

			return true;
		}

		return true;

	} // End onCommand

}

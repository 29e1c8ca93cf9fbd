/*
 * Gives players kit loadouts and moves them between saved points through chat commands, as a
 * Bukkit plugin. onEnable registers kitsListener, and onCommand branches on the typed label,
 * ignoring case. Most branches check a permission before acting. The kit branches share one
 * sequence: wipe items, armor and effects, apply effects, hand out gear, switch to adventure mode,
 * then teleport to the point stored under the kit.spawn keys. The set commands write the sender's
 * block coordinates into the config and save it, so the matching teleports read zeros until a set
 * command has run.
 */
package me.SeltaTor.kits;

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

	public void onEnable() {
		System.out.print("[Kits] Kits Enabled!");
		// The listener is registered with this plugin as its owner, so Bukkit unregisters it when
		// the plugin is disabled.
		getServer().getPluginManager().registerEvents(new kitsListener(), this);
	}

	public void onDisable() {
		System.out.print("[Kits] Kits Disabled!");
	}

	/**
	 * Always returns true, so Bukkit never prints a usage message, even for unmatched labels or
	 * denied permissions. Matching uses commandLabel, the alias the sender actually typed.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Every branch needs an inventory or a location, so non-player senders are stopped here.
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

				// The armor slots are emptied on their own as well, so armor from an earlier kit
				// cannot carry over.
				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);
				// Clears each active effect first, so an endless effect from a previous kit, such
				// as Speed, does not stack with the new kit.
				for (PotionEffect effect : p.getActivePotionEffects()) {
					p.removePotionEffect(effect.getType());
				}
				// 200 ticks is 10 seconds at 20 ticks per second, and amplifier 3 is level IV.
				// This gives short protection on arrival.
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
				// A duration of Integer.MAX_VALUE makes the effect last until it is removed, which
				// the next kit command does. Amplifier 1 is Speed II.
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
						Integer.MAX_VALUE, 1));
				ItemStack food = new ItemStack(Material.COOKED_BEEF);
				ItemStack bow = new ItemStack(Material.BOW);
				// addEnchantment rejects levels above an enchantment's maximum, so levels raised
				// here must stay within vanilla limits.
				bow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
				bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
				bow.addEnchantment(Enchantment.DURABILITY, 3);
				ItemStack sword = new ItemStack(Material.STONE_SWORD);
				sword.addEnchantment(Enchantment.DAMAGE_ALL, 2);
				sword.addEnchantment(Enchantment.FIRE_ASPECT, 1);
				sword.addEnchantment(Enchantment.DURABILITY, 3);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
				ItemStack arrows = new ItemStack(Material.ARROW, 64);

				p.sendMessage(ChatColor.BLUE + "You have chosen kit "
						+ ChatColor.GOLD + "Archer" + ChatColor.BLUE + "!");

				p.setGameMode(GameMode.ADVENTURE);

				// After the clear, addItem fills the first empty slots in the order given, so the
				// sword, bow, arrows and food land in the first four hotbar slots.
				p.getInventory().addItem(sword, bow, arrows, food);

				p.getInventory().setBoots(boots);
				p.getInventory().setLeggings(leggings);
				p.getInventory().setChestplate(chestplate);
				p.getInventory().setHelmet(helmet);

				// getInt returns 0 for a missing key, so before /setkitspawn runs, players are
				// sent to 0,0,0 in their current world.
				int x = getConfig().getInt("kit.spawnX");
				int y = getConfig().getInt("kit.spawnY");
				int z = getConfig().getInt("kit.spawnZ");
				// Whole block coordinates become doubles, so the player lands on the corner of the
				// block, not its center.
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
				// Amplifier 1 gives Health Boost II for as long as the kit lasts.
				p.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,
						Integer.MAX_VALUE, 1));
				ItemStack sword = new ItemStack(Material.IRON_SWORD);
				sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
				sword.addEnchantment(Enchantment.FIRE_ASPECT, 1);
				sword.addEnchantment(Enchantment.DURABILITY, 3);
				ItemStack food = new ItemStack(Material.COOKED_BEEF);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);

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
				p.sendMessage(ChatColor.RED + "You have insufficent permissons!");
			} else {
				// Only floored block coordinates are saved, for example 12.7 becomes 12.
				// saveConfig then writes the point to disk, so it survives a restart.
				getConfig().set("kit.spawnX",
						p.getLocation().getBlockX());
				getConfig().set("kit.spawnY",
						p.getLocation().getBlockY());
				getConfig().set("kit.spawnZ",
						p.getLocation().getBlockZ());
				p.sendMessage(ChatColor.GREEN + "Kit spawn set!");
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
				// The force flag lets this effect replace the 200-tick level IV resistance added
				// just above. A Begger therefore ends with endless level II resistance instead of
				// the short burst.
				p.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1), true);
				ItemStack food = new ItemStack(Material.COOKED_BEEF);

				ItemStack boots = new ItemStack(Material.IRON_BOOTS);
				ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
				ItemStack helmet = new ItemStack(Material.IRON_HELMET);
				ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);

				// The axe stays null without the extra permission. The later addItem checks the
				// same permission, so null is never passed to it.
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

				// Spectating empties items and armor but leaves potion effects in place. It reads
				// its own kitspec keys, which /kitsetspectatespawn stores.
				p.getInventory().clear();
				p.getInventory().setBoots(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setHelmet(null);
				p.setGameMode(GameMode.ADVENTURE);
				
				// These keys also default to 0 when unset.
				int x = getConfig().getInt("kitspec.spawnX");
				int y = getConfig().getInt("kitspec.spawnY");
				int z = getConfig().getInt("kitspec.spawnZ");
				p.sendMessage(ChatColor.GREEN + "You are now a Spectator!");
				p.teleport(new Location(p.getWorld(), x, y, z));

			}
		} else if (commandLabel.equalsIgnoreCase("kitsetspectatespawn")) {
			if (!p.hasPermission("kit.spectateset")) {
				p.sendMessage(ChatColor.RED + "You do not have permission!");
			} else {
				// saveConfig runs here before the reply, unlike the other setters, but both steps
				// happen in the same call.
				getConfig().set("kitspec.spawnX", p.getLocation().getBlockX());
				getConfig().set("kitspec.spawnY", p.getLocation().getBlockY());
				getConfig().set("kitspec.spawnZ", p.getLocation().getBlockZ());
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Spectator Spawn set!");
			}
		} else if (commandLabel.equalsIgnoreCase("kitbuycrazy")) {
			// contains with an amount checks the total across all diamond stacks, so a single
			// stack of 64 or two stacks of 30 both pass.
			if (p.getInventory().contains(Material.DIAMOND, 60)) {
				p.sendMessage(ChatColor.GREEN + "You bought kit crazy! Now go fight!");
				saveConfig();
			} else {
				p.sendMessage("You cannot afford this kit!");
			}

		} else if (commandLabel.equalsIgnoreCase("kitsleave")) {
			// There is no permission check, and the inventory is left as it is. The player
			// teleports within their current world to the spawn.leave point.
			p.sendMessage(ChatColor.RED + "You left the arena!");
			int x = getConfig().getInt("spawn.leaveX");
			int y = getConfig().getInt("spawn.leaveY");
			int z = getConfig().getInt("spawn.leaveZ");
			p.teleport(new Location(p.getWorld(), x, y, z));
		} else if (commandLabel.equalsIgnoreCase("kitsetleavespawn")) {
			if (!p.hasPermission("kit.leaveset")) {
				p.sendMessage(ChatColor.RED + "You do not have permission!");
			} else {
				// The leave point is kept under its own spawn.leave keys, apart from the kit and
				// spectator points.
				getConfig().set("spawn.leaveX",
						p.getLocation().getBlockX());
				getConfig().set("spawn.leaveY",
						p.getLocation().getBlockY());
				getConfig().set("spawn.leaveZ",
						p.getLocation().getBlockZ());
				p.sendMessage(ChatColor.GREEN + "Kits leave spawn set!");
				saveConfig();
			}
		}
		// Reached by every branch, including labels that match nothing.
		return true;

	}

}

// Stand-in for the Bukkit API (see README.md): a player on the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<PotionEffect> effects = new ArrayList<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Player killer;

	public Player(String name, Location location, Set<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	/**
	 * Only the names given at join count: unlike Bukkit, neither operator status nor permission
	 * defaults declared in plugin.yml grant anything here.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	/** One effect a type: an effect of a type the player already has is added only when forced, in its place. */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.stream().anyMatch(active -> active.getType() == effect.getType())) {
			return false;
		}
		removePotionEffect(effect.getType());
		return effects.add(effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(effect -> effect.getType() == type);
	}

	/** A copy: changing it leaves the player's effects as they are. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}

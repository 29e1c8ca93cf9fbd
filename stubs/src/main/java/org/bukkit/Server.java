// Stand-in for the game server (see README.md): loads one plug-in the way a server does, then plays the
// console lines typed to it: players join, type commands, move, die and show their inventory.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String[] ARMOR_SLOTS = { "boots", "leggings", "chestplate", "helmet" };

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final File folder;
	private JavaPlugin plugin;
	private Set<String> commands;

	/** A server whose plug-ins keep their files under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plug-in in a jar or classes folder, as its plugin.yml describes it, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File part) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { part.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin.onEnable();
		System.out.println();
	}

	public void disable() {
		plugin.onDisable();
		System.out.println();
	}

	/** Plays one console line: join, tp, kill, inv, or NAME /LABEL [ARGS...]. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			Location spawn = new Location(worlds.computeIfAbsent(words[2], World::new), 0, 64, 0);
			players.put(words[1], new Player(words[1], spawn, new HashSet<>(Arrays.asList(words).subList(3, words.length))));
			break;
		case "tp":
			Player player = player(words[1]);
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			break;
		case "kill":
			kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
			break;
		case "inv":
			inv(player(words[1]));
			break;
		default:
			command(player(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " has joined");
		}
		return player;
	}

	/** A label that plugin.yml lists, case ignored, goes to the plug-in as typed. */
	private void command(Player player, String typed, String[] args) {
		String label = typed.substring(1);
		// Only the keys under commands are matched; the aliases a plugin.yml may list, which
		// Bukkit also routes to the plug-in, are not matched here.
		boolean listed = commands.stream().anyMatch(label::equalsIgnoreCase);
		if (typed.startsWith("/") && listed) {
			// The returned boolean is ignored, unlike Bukkit, which shows the command's usage text
			// when onCommand returns false.
			plugin.onCommand(player, new Command(), label, args);
		} else {
			player.sendMessage("Unknown command");
		}
	}

	private void kill(Player victim, Player killer) {
		victim.setKiller(killer);
		PlayerInventory inventory = victim.getInventory();
		List<ItemStack> drops = Stream.concat(Arrays.stream(inventory.getContents()), Arrays.stream(inventory.getArmorContents()))
				.filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
		PlayerDeathEvent event = new PlayerDeathEvent(victim, drops,
				victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
		// Listeners may change the drop list and the death message before the inventory is
		// emptied; the count printed below is taken from the list as they left it.
		pluginManager.callEvent(event);
		System.out.println(event.getDeathMessage());
		System.out.println(drops.stream().mapToInt(ItemStack::getAmount).sum() + " items drop");
		inventory.clear();
		// In this stub PlayerInventory.clear empties only the storage slots, unlike Bukkit's,
		// which also empties the armour, so the armour is emptied here.
		Arrays.fill(inventory.getArmorContents(), null);
	}

	private void inv(Player player) {
		Location at = player.getLocation();
		System.out.println(player.getName() + " " + player.getGameMode() + " at " + at.getBlockX() + " " + at.getBlockY()
				+ " " + at.getBlockZ() + " in " + at.getWorld().getName());
		for (PotionEffect effect : player.getActivePotionEffects()) {
			System.out.println("effect " + effect);
		}
		ItemStack[] contents = player.getInventory().getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				System.out.println("slot " + i + " " + contents[i]);
			}
		}
		ItemStack[] armor = player.getInventory().getArmorContents();
		for (int i = 0; i < armor.length; i++) {
			if (armor[i] != null) {
				System.out.println(ARMOR_SLOTS[i] + " " + armor[i]);
			}
		}
	}

	/** java -jar stubs.jar PART [FOLDER]: serves the plug-in in PART from FOLDER (here by default) to console lines. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File(args.length > 1 ? args[1] : "."));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				// A server reports a line that fails and goes on.
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}
}

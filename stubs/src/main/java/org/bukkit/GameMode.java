// Stand-in for the Bukkit API (see README.md): a player's game mode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}

// Stand-in for the Bukkit API (see README.md): the chat colours the plug-in sends.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), GOLD('6'), GREEN('a'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}

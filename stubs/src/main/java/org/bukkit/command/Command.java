// Stand-in for the Bukkit API (see README.md): the command that plugin.yml lists and a player typed.
package org.bukkit.command;

public class Command {
}

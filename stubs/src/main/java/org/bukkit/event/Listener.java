// Stand-in for the Bukkit API (see README.md): marks a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}

// Stand-in for the Bukkit API (see README.md): the effect types the kits give.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, SPEED, HEALTH_BOOST
}

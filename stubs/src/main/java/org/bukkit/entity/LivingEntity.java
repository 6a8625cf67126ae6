/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.entity;

public interface LivingEntity extends Entity {

	/** The player who killed this entity, or null when no player did. */
	Player getKiller();
}

/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.entity;

public interface Entity {

	EntityType getType();

	String getName();

	/** The name a name tag gave it, or null when it has none. */
	String getCustomName();
}

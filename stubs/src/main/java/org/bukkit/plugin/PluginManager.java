/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Calls each @EventHandler method of the listener for every event of its parameter's type. */
	void registerEvents(Listener listener, Plugin plugin);

	/** The enabled plug-in of that name, or null. */
	Plugin getPlugin(String name);
}

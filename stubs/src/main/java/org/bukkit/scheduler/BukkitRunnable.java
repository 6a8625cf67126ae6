/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/** Schedules this task for the server's next tick. */
	public void runTask(Plugin plugin) {
		Bukkit.getServer().getScheduler().runTask(plugin, this);
	}
}

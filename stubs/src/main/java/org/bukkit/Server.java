/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	CommandSender getConsoleSender();

	/** Runs a command line as the sender: a plug-in command runs its executor. */
	boolean dispatchCommand(CommandSender sender, String commandLine);
}

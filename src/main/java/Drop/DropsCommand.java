/*
 * Answers the Drops command with the three configured reward slots, or with a refusal when the
 * sender lacks the RandomDrops.Commands permission. Each line is the translated prefix, a yellow
 * arrow and a translated text, passed through Colors.chat. The slot lines fill %item% and %amount%
 * from the matching OnMonsterDeath.Reward.N.Give keys of the main config.
 */
package Drop;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;

public class DropsCommand implements CommandExecutor{

	
	
	/**
	 * Plugin instance that owns both the translations file and the main config read below.
	 */
	public Main plugin;
	
	public DropsCommand(Main instance) {
		this.plugin = instance;
		
	}
	
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning true here and at the end stops the server from printing the command's usage
		// text, which it does when onCommand returns false.
		if(!(sender.hasPermission("RandomDrops.Commands"))) {
			sender.sendMessage(Colors.chat(plugin.TranslationsFile.getString("Prefix") + ChatColor.YELLOW + " >>> " + plugin.TranslationsFile.getString("NoPermissions")));
			return true;
		}
		
		if(sender.hasPermission("RandomDrops.Commands")) {
            sender.sendMessage(Colors.chat(plugin.TranslationsFile.getString("Prefix") + ChatColor.YELLOW + " >>> " + plugin.TranslationsFile.getString("Drops.DropsAre")));
		    // replaceAll treats a $ or backslash in the config value as special in the replacement
		    // rather than as plain text; the same holds for the slot 2 and 3 lines.
		    sender.sendMessage(Colors.chat(plugin.TranslationsFile.getString("Prefix") + ChatColor.YELLOW + " >>> " + plugin.TranslationsFile.getString("Drops.Drop1").replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material")).replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))));
		    sender.sendMessage(Colors.chat(plugin.TranslationsFile.getString("Prefix") + ChatColor.YELLOW + " >>> " + plugin.TranslationsFile.getString("Drops.Drop2").replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material")).replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount") )));
		    sender.sendMessage(Colors.chat(plugin.TranslationsFile.getString("Prefix") + ChatColor.YELLOW + " >>> " + plugin.TranslationsFile.getString("Drops.Drop3").replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material")).replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))));
		    return true;
		}
		
		return true;
	}

}

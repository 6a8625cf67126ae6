/*
 * Rewards a player who kills a zombie villager while the Mobs.Zombie_Villager config flag is on.
 * On each death the handler draws one of three reward slots under OnMonsterDeath.Reward. For that
 * slot it sends the killer a chat message with placeholders filled, adds the slot's item to their
 * inventory, and schedules the slot's console command for the next server tick. Every value is
 * read from the plugin config at the moment of the death, not cached in the listener.
 */
package Mobs;

import Drop.Colors;
import Drop.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class OnPlayerKillZombie_Villager implements Listener {
	
	public Main plugin;
	
    /**
     * Keeps the plugin instance, which supplies the config, the logger and the owner of the
     * scheduled command task.
     */
    public OnPlayerKillZombie_Villager(final Main instance) {
    	this.plugin = instance;
    }
	
	@EventHandler
	public void onDeath(final EntityDeathEvent e) {
		// Checked before anything else, so nothing more is read when the flag is off; a missing
		// key reads as false.
		if(plugin.getConfig().getBoolean("Mobs.Zombie_Villager")) {
			final LivingEntity entity = e.getEntity();
			// getKiller is null unless a player made the kill; the instanceof test below rejects
			// null, so such deaths end in the else return.
			final Player killer = e.getEntity().getKiller();
			final Random random = new Random();
			// The loop body runs exactly once, with counter 1.
			for (int counter = 1; counter <= 1; counter++) {
				// Picks one of the three configured rewards at random
				final int test = 1 + random.nextInt(3);
			// All three material names are read before the mob type is checked, so they are
			// fetched for every death while the flag is on.
			final String Reward1 = plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
			final String Reward2 = plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
			final String Reward3 = plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
			if ((killer instanceof Player) && entity.getType().equals(EntityType.ZOMBIE_VILLAGER)) {
				if (test == 1) {
				final int amount1 = plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
				// Placeholders are filled before the last step turns every underscore into a
				// space, including those from the material name: with Material DIAMOND_SWORD and
				// Amount 2, "You got %amount% %item%" becomes "You got 2 DIAMOND SWORD". Amount is
				// read here as a string and above as an int.
				killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message").replaceAll("%player%", killer.getName())
				        .replace("%mob%", entity.getName())
						.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
						.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
						.replaceAll("_", " ")));
				// Material.matchMaterial resolves the configured name, so the same value that
				// fills %item% also picks the item given.
				killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
				// runTask defers the command to the main thread on the next tick, after this
				// handler has returned; it captures the final locals killer and entity.
				new BukkitRunnable() {
					public void run() {
				        // The command gets the same placeholders as the message, but its "_" to
				        // space step runs first, so only underscores written in the command text
				        // become spaces; a name tag's spaces become underscores, keeping one argument.
				        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
								.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
					}
				    }.runTask(plugin);
				// The debug line names the chosen slot, so the random split can be followed in the
				// server log.
				if(plugin.getConfig().getBoolean("Debug")) {plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 1");}else {
					plugin.getConfig().getBoolean("Debug"); }
				}
				else if (test == 2) {
				// Slot 2 repeats slot 1 step for step with the Reward.2 keys.
				final int amount2 = plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
				killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message").replaceAll("%player%", killer.getName())
				        .replace("%mob%", entity.getName())
				        .replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
				        .replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
				        .replaceAll("_", " ")));
				killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2), amount2));
				new BukkitRunnable() {
					public void run() {
				        // With Command "give %player% %item% %amount%", killer Steve, Material
				        // DIAMOND_SWORD and Amount 2, the console runs "give Steve DIAMOND_SWORD
				        // 2", since the material's underscores arrive after the underscore step.
				        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
								.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
					}
				    }.runTask(plugin);
				if(plugin.getConfig().getBoolean("Debug")) {plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 2");}else {
					plugin.getConfig().getBoolean("Debug"); }
				}
				else if (test == 3) {
				// Slot 3 repeats slot 1 step for step with the Reward.3 keys.
				final int amount3 = plugin.getConfig().getInt("OnMonsterDeath.Reward.3.Give.Amount");
				killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message").replaceAll("%player%", killer.getName())
				        .replace("%mob%", entity.getName())
				        .replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
				        .replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
				        .replaceAll("_", " ")));
				killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3), amount3));
				new BukkitRunnable() {
					public void run() {
				        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
								.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
					}
				    }.runTask(plugin);
				if(plugin.getConfig().getBoolean("Debug")) {plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 3");}else {
					plugin.getConfig().getBoolean("Debug"); }
				}
				else {
					plugin.getConfig().getBoolean("Mobs.Zombie_Villager");
				}
			}
			else return;
		}
          // Ends the handler after the single pass; the scheduled command still runs later from
          // its task.
          return;
		}
	}
}

/*
 * Pays out one of three configured rewards to a player who kills an elder guardian, as long as
 * Mobs.Elder_Guardian is true. The handler confirms a player killer and the mob type, then rolls 1
 * to 3. For the chosen reward it sends a filled-in message, adds the item stack to the killer's
 * inventory and queues a console command on the main thread. Materials, amounts, messages and
 * commands all come from config and are read again on each death, so changes to the loaded config
 * apply without re-creating the listener.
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

public class OnPlayerKillElder_Guardian implements Listener {
	
	//Getting plugin instance
	public Main plugin;
	
	/**
	 * The instance passed in becomes the plugin field, the source of configuration, logger and
	 * scheduler for every death handled.
	 */
	public OnPlayerKillElder_Guardian(Main instance) {

        plugin = instance;
		
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// The toggle gates the whole handler; a false or absent Mobs.Elder_Guardian makes every
		// death a no-op here.
		if(plugin.getConfig().getBoolean("Mobs.Elder_Guardian")) {
		
			//Getting Instance
			LivingEntity entity = e.getEntity();
			// Null when no player gets the kill; null is not an instance of Player, so the check
			// below then gives no reward.
			Player killer = e.getEntity().getKiller();

           Random random = new Random();
    
           for (int counter = 1; counter <= 1; counter++) {
	    		// Adding 1 shifts nextInt(3)'s range of 0 to 2 to 1 to 3, giving each reward a one
	    		// in three chance.
	    		int test = 1 + random.nextInt(3);
    
	    		// Each is a material name later resolved with Material.matchMaterial when the item
	    		// stack is built.
	    		String Reward1 = plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	    		String Reward2 = plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	    		String Reward3 = plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");

                // Only elder guardian deaths credited to a player pass; any other death ends the
                // handler after the reads above.
                if (killer instanceof Player && entity.getType().equals(EntityType.ELDER_GUARDIAN)) {

    				if(test == 1) {
    	        		//Reward #1 if RNG roll == 1
    	        		
    	        		int amount1 = plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
    	        		
    	                
    	                // Worked example: a template "%player% got %amount% %item%" with player
    	                // Steve, amount 2 and material GOLD_INGOT reads "Steve got 2 GOLD INGOT",
    	                // since the underscore is turned into a space after substitution; the
    	                // result then goes through Colors.chat.
    	                killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
    	                		.replaceAll("%player%", killer.getName())
    	                		.replace("%mob%", entity.getName())
    	                		.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material")))
    	                		.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount")))
    	                		.replaceAll("_", " ")));
    	                // getInt reads the count as a number for the stack, whereas the message
    	                // above inserts the same setting as text.
    	                killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
    	                
    	                // The scheduled task runs on the main thread a tick later and captures
    	                // killer and entity from this event. Its template has underscores turned
    	                // into spaces first, so GOLD_INGOT stays GOLD_INGOT in %item%, and a
    	                // custom name such as Big Fish becomes Big_Fish for %mob%.
    	                new BukkitRunnable() {
    	                	
    	                    @Override
    	                    public void run() {
    	                    	//Running command on main thread
    	                    	Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
    	                    	Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ").replaceAll("%player%", killer.getName())
    	                    	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))
    	                    	.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material")))
    	                    	.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount")))));
    	                    }
    	                }.runTask(plugin);
    	                
    	                // Debug output names the killer, the mob and reward 1.
    	                if(plugin.getConfig().getBoolean("Debug")) {
    	            		plugin.getLogger().info(killer.getName() + " kill " 
    	              	      + entity.getName() + ""
    	              	       + " and get reward type 1");	
    	                 } else if(plugin.getConfig().getBoolean("Debug")) {
    	                	 
    	                }
    				} else if(test == 2) {
    	        		//Reward #2 if RNG roll == 2
    	        		
    	        		int amount2 = plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
    	        		
    	                
    	                // Reward 2 mirrors reward 1 with the Reward.2 paths.
    	                killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message")
    	                		.replaceAll("%player%", killer.getName())
    	                		.replace("%mob%", entity.getName())
    	                		.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material")))
    	                		.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount")))
    	                		.replaceAll("_", " ")));
    	                killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2), amount2));
    	                
    	                new BukkitRunnable() {
    	                	
    	                    @Override
    	                    public void run() {
    	                    	//Running command on main thread
    	                    	Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
    	                    	Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ").replaceAll("%player%", killer.getName())
    	                    	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))
    	                    	.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material")))
    	                    	.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount")))));
    	                    }
    	                }.runTask(plugin);
    	                
    	                if(plugin.getConfig().getBoolean("Debug")) {
    	            		plugin.getLogger().info(killer.getName() + " kill " 
    	              	      + entity.getName() + ""
    	              	       + " and get reward type 2");
    	                 } else if(plugin.getConfig().getBoolean("Debug")) {
    	                	 
    	                }
    	        		
    	        		
    	        	} else if(test == 3) {

    	        		// Reward 3 mirrors the same steps with the Reward.3 paths.
    	        		int amount3 = plugin.getConfig().getInt("OnMonsterDeath.Reward.3.Give.Amount");
    	        		
    	                
    	                killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message")
    	                		.replaceAll("%player%", killer.getName())
    	                		.replace("%mob%", entity.getName())
    	                		.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material")))
    	                		.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount")))
    	                		.replaceAll("_", " ")));
    	                killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3), amount3));
    	                
    	                new BukkitRunnable() {
    	                	
    	                    @Override
    	                    public void run() {
    	                    	//Running command on main thread
    	                    	Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
    	                    	Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ").replaceAll("%player%", killer.getName())
    	                    	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))
    	                    	.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material")))
    	                    	.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount")))));
    	                    }
    	                }.runTask(plugin);
    	                
    	                // Logged only when Debug is true.
    	                if(plugin.getConfig().getBoolean("Debug")) {
    	            		plugin.getLogger().info(killer.getName() + " kill " 
    	              	      + entity.getName() + ""
    	              	       + " and get reward type 3");
    	                 } else if(plugin.getConfig().getBoolean("Debug")) {
    	                	 	
    	                }
    	        		
    	        	} else {
    	        		
    	        		plugin.getConfig().getBoolean("Mobs.Elder_Guardian");
    	        	}
                }
           }
		}
	}
}

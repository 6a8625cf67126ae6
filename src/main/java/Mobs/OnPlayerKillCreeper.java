/*
 * Rewards a player for killing a creeper, while the Mobs.Creeper setting is true, with one of
 * three configured rewards picked at random. Each death event is checked for a player killer and
 * the creeper type; a roll of 1 to 3 then selects the reward. That reward's message is sent to the
 * killer, its item goes into the killer's inventory and its console command is scheduled for the
 * next tick. All reward settings come from the same OnMonsterDeath.Reward paths the other mob
 * listeners read, fetched from config on every event.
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

public class OnPlayerKillCreeper implements Listener {
	
	/**
	 * The plugin whose getConfig, getLogger and scheduler the handler uses; the constructor sets
	 * it.
	 */
	public Main plugin;
	
	public OnPlayerKillCreeper(Main instance) {
		
        plugin = instance;
		
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// Checked before anything else, so with Mobs.Creeper false or missing the handler returns
		// without touching the event.
		if(plugin.getConfig().getBoolean("Mobs.Creeper")) {
		
          //Getting Instance
          LivingEntity entity = e.getEntity();
          // getKiller gives a Player only when a player is credited with the kill, and null
          // otherwise, which the instanceof test rejects.
          Player killer = e.getEntity().getKiller();
          
          Random random = new Random();
          
          // The loop runs its body once, with counter taking only the value 1.
          for (int counter = 1; counter <= 1; counter++) {
	    		// test is uniform over 1 to 3, because nextInt(3) yields 0 to 2 and one is added.
	    		int test = 1 + random.nextInt(3);
    
	    		// Looked up on every death while the toggle is on, before it is known whether the
	    		// dead entity is a creeper killed by a player.
	    		String Reward1 = plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	    		String Reward2 = plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	    		String Reward3 = plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");

                // Both conditions must hold; a creeper dying without a player killer, or another
                // mob killed by a player, leaves the roll unused.
                if (killer instanceof Player && entity.getType().equals(EntityType.CREEPER)) {

    				if(test == 1) {
    	        		//Reward #1 if RNG roll == 1
    	        		
    	        		int amount1 = plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
    	        		
    	                
    	                // Order matters here: %player%, %mob%, %item% and %amount% are filled
    	                // first, and only then are all underscores turned into spaces, so a player
    	                // name or material containing underscores is shown with spaces. %amount%
    	                // is the config value as a string, not the int read above.
    	                killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
    	                		.replaceAll("%player%", killer.getName())
    	                		.replace("%mob%", entity.getName())
    	                		.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material")))
    	                		.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount")))
    	                		.replaceAll("_", " ")));
    	                killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
    	                
    	                // The command is deferred with runTask to the main thread's next tick, so
    	                // the killer already has the message and item when it runs; its template
    	                // and values are read at that point. Unlike in the message, underscores
    	                // become spaces before substitution, and spaces in a custom mob name
    	                // become underscores, so %mob% yields a single word.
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
    	                
    	                // The debug line is written only when Debug is true.
    	                if(plugin.getConfig().getBoolean("Debug")) {
    	            		plugin.getLogger().info(killer.getName() + " kill " 
    	              	      + entity.getName() + ""
    	              	       + " and get reward type 1");	
    	                 } else if(plugin.getConfig().getBoolean("Debug")) {
    	                	 
    	                }
    				} else if(test == 2) {
    	        		//Reward #2 if RNG roll == 2
    	        		
    	        		int amount2 = plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
    	        		
    	                
    	                // Reward 2 repeats these steps, with every config path using 2.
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

    	        		// Reward 3 takes the same steps; its amount, message, material and command
    	        		// all come from the Reward.3 paths.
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
    	                
    	                if(plugin.getConfig().getBoolean("Debug")) {
    	            		plugin.getLogger().info(killer.getName() + " kill " 
    	              	      + entity.getName() + ""
    	              	       + " and get reward type 3");
    	                 } else if(plugin.getConfig().getBoolean("Debug")) {
    	                	 	
    	                }
    	        		
    	        	} else {
    	        		
    	        		plugin.getConfig().getBoolean("Mobs.Creeper");
    	        		
    	        	}
                }
          }
		}
}
}

/*
 * Gives a player who kills a blaze one of three configured reward slots, picked at random, when
 * the Mobs.Blaze config flag is on. For the chosen slot it messages the killer, adds the slot's
 * item to their inventory, schedules the slot's console command, and logs the reward when Debug is
 * set. Every value is read from the plugin config on each death, so a changed in-memory config
 * applies to the next kill.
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

public class OnPlayerKillBlaze implements Listener {

	/**
	 * Plugin instance whose config supplies the toggle, rewards, messages, commands and Debug
	 * flag.
	 */
	public Main plugin;
	
	public OnPlayerKillBlaze(Main instance) {
		this.plugin = instance;
		
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// Every death on the server reaches this handler, so the toggle is checked first to skip
		// all work when blaze rewards are off.
		if(!(plugin.getConfig().getBoolean("Mobs.Blaze")))return;
		LivingEntity entity = e.getEntity();	
		// getKiller is null unless a player caused the death; the instanceof test below is false
		// for null, so such deaths give nothing.
		Player killer = e.getEntity().getKiller();
	    Random rand = new Random();
	    // Runs exactly once, so each death gives at most one reward.
	    for (int i = 1; i <= 1; i++) {
	    	// nextInt(3) returns 0, 1 or 2, so test is 1, 2 or 3 with equal chance; a draw of 2
	    	// picks slot 3.
	    	int test = 1 + rand.nextInt(3);
	    	// Each slot's material name; matchMaterial turns the chosen one into the Material of
	    	// the item given.
	    	String Reward1 = plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	    	String Reward2 = plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	    	String Reward3 = plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
	    	// Needed because the listener hears every entity type, not just blazes.
	    	if(killer instanceof Player && entity.getType().equals(EntityType.BLAZE)) {
	    		if(test == 1) {
	    			
	    			// The amount is read as an int for the item stack but as a string for the
	    			// %amount% placeholder, both from the same key.
	    			int amount1 = plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
	            	// Placeholders are filled before underscores become spaces, so underscores in
	            	// a value also turn into spaces: with message "%player%_got_%amount%x_%item%",
	            	// player Steve, amount 3 and item DIAMOND_BLOCK, the killer sees "Steve got 3x
	            	// DIAMOND BLOCK". %mob% uses replace, so the entity name is inserted
	            	// literally, while the others follow replaceAll's regex replacement rules.
	            	killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
	    		        	.replaceAll("%player%", killer.getName())
	    		        	.replace("%mob%", entity.getName())
	    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
	    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
	    		        	.replaceAll("_", " ")));
	    	        // addItem returns any part that did not fit in the inventory; that return
	    	        // value is ignored here, so the leftover is not given.
	    	        killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1),amount1));
	    	        // runTask runs the command on the main server thread on a later tick, after
	    	        // this handler has returned; killer and entity are captured for that run.
	    	        new BukkitRunnable() {
	    				@Override
	    				public void run() {
	    						    			
	    				// The command runs as the console, so the killer needs no permission for
	    				// it. Underscores written in the command become spaces before the values are
	    				// filled in; a name tag's spaces become underscores, so it stays one argument.
	    				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ")
	    		    		    		        	.replaceAll("%player%", killer.getName())
	    		    		    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
	    		    		    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
	    		    		    		        	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
	    				}
	    				}.runTask(plugin);
	    	        // With Debug on, each reward is logged with the killer's name, the mob name
	    	        // and the slot number.
	    	        if(plugin.getConfig().getBoolean("Debug") == true) {
	    	        plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 1");
	    	        }else {
	    	        	if(plugin.getConfig().getBoolean("Debug") == false) {
	    	        		return;
	    	        	}
	    	        }
	    		}else
	    		if(test == 2) {
	    			
	    			// Slot 2 repeats slot 1's steps with the OnMonsterDeath.Reward.2 keys.
	    			int amount2 = plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
	            	killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message")
	    		        	.replaceAll("%player%", killer.getName())
	    		        	.replace("%mob%", entity.getName())
	    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
	    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
	    		        	.replaceAll("_", " ")));
	    	        killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2),amount2));
	    	        new BukkitRunnable() {
	    				@Override
	    				public void run() {
	    						    			
	    				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ")
	    		    		    		        	.replaceAll("%player%", killer.getName())
	    		    		    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
	    		    		    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
	    		    		    		        	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
	    				}
	    				}.runTask(plugin);
	    	        if(plugin.getConfig().getBoolean("Debug") == true) {
	    	        plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 2");
	    	        }else {
	    	        	if(plugin.getConfig().getBoolean("Debug") == false) {
	    	        		return;
	    	        	}
	    	        }
	    		}else
	    		if(test == 3) {
	    			
	    			// Slot 3 repeats the same steps with the OnMonsterDeath.Reward.3 keys.
	    			int amount3 = plugin.getConfig().getInt("OnMonsterDeath.Reward.3.Give.Amount");
	            	killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message")
	    		        	.replaceAll("%player%", killer.getName())
	    		        	.replace("%mob%", entity.getName())
	    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
	    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
	    		        	.replaceAll("_", " ")));
	    	        killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3),amount3));
	    	        new BukkitRunnable() {
	    				@Override
	    				public void run() {
	    						    			
	    				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ")
	    		    		    		        	.replaceAll("%player%", killer.getName())
	    		    		    		        	.replaceAll("%item%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
	    		    		    		        	.replaceAll("%amount%", plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
	    		    		    		        	.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
	    				}
	    				}.runTask(plugin);
	    	        if(plugin.getConfig().getBoolean("Debug") == true) {
	    	        plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 3");
	    	
	    	    	}else {
	    	        	if(plugin.getConfig().getBoolean("Debug") == false) {
	    	        		return;
	    	        	}
	    	         }
	    	      }
	    		
	    	else {		    	
	    		
	    		// Reached when the death was not a blaze or had no player killer; no reward is
	    		// given either way.
	    		if(!(plugin.getConfig().getBoolean("Mobs.Blaze")))return;
	    		
	    	    }
	    }
	}
	    }
}

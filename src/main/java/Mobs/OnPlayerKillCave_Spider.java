/*
 * Gives a player who kills a cave spider one of three rewards from the plugin configuration,
 * chosen at random, while the Mobs.Cave_Spider setting is true. The one handler rolls 1 to 3,
 * fills in the placeholders of that reward's message and sends it to the killer, adds the reward
 * item to the killer's inventory, then schedules that reward's console command for the next server
 * tick. A log line follows when Debug is true.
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

/**
 * Listens to every entity death; the cave spider check is inside the handler, so other deaths are
 * filtered there rather than by the event type.
 */
public class OnPlayerKillCave_Spider implements Listener {
	
	//Getting plugin instance
	public Main plugin;
	
	/**
	 * Stores the plugin whose configuration, logger and scheduler onDeath uses on every call, so
	 * it must be set before any death event arrives.
	 */
	public OnPlayerKillCave_Spider(Main instance) {

        plugin = instance;
		
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// A missing Mobs.Cave_Spider path reads as false in the Bukkit configuration, which turns
		// the whole handler off.
		if(plugin.getConfig().getBoolean("Mobs.Cave_Spider")) {
		
    //Getting Instance
    LivingEntity entity = e.getEntity();
    // getKiller is null unless a player caused the death; null fails the instanceof test below, so
    // kills by mobs or the environment give no reward.
    Player killer = e.getEntity().getKiller();
    
    Random random = new Random();
    
    for (int counter = 1; counter <= 1; counter++) {
		// nextInt(3) returns 0, 1 or 2, so test is 1, 2 or 3 with equal odds; a raw 2, for
		// example, selects reward 3.
		int test = 1 + random.nextInt(3);
    	
    	
		
		// These names are read on each death while the toggle is on, even when the later mob and
		// killer check fails.
		String Reward1 = plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
		String Reward2 = plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
		String Reward3 = plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
		
       //Check if player killed entity
        if (killer instanceof Player && entity.getType().equals(EntityType.CAVE_SPIDER)) {
        	if(test == 1) {
        		//Reward #1 if RNG roll == 1
        		
        		int amount1 = plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
        		
                
                // Placeholders are filled before underscores become spaces, so inserted values
                // change too: a material DIAMOND_SWORD shows as DIAMOND SWORD. replaceAll treats
                // its first argument as a regex and its second as a replacement string, while
                // %mob% uses literal replace. %amount% gets the raw config text, whereas the stack
                // below uses getInt.
                killer.sendMessage(Colors.chat(plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
                		.replaceAll("%player%", killer.getName())
                		.replace("%mob%", entity.getName())
                		.replaceAll("%item%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material")))
                		.replaceAll("%amount%", (plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount")))
                		.replaceAll("_", " ")));
                killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
                
                // runTask runs the command on the main thread on the next tick, after the message
                // and item are already given, and reads the command and reward values from config
                // at that moment. Underscores in the template become spaces before placeholders go
                // in, so inserted values keep theirs; a custom name has its spaces turned into
                // underscores, and a mob without one uses getName.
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
                
                 // Logs the killer, the mob and the reward number only when Debug is true.
                 if(plugin.getConfig().getBoolean("Debug")) {
            		plugin.getLogger().info(killer.getName() + " kill " 
              	      + entity.getName() + ""
              	       + " and get reward type 1");	
                 } else if(plugin.getConfig().getBoolean("Debug")) {
                	 	
                 }
            	
        	} else if(test == 2) {
        		//Reward #2 if RNG roll == 2
        		
        		int amount2 = plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
        		
                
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

        		//Reward #3 if RNG roll == 3

        		int amount3 = plugin.getConfig().getInt("OnMonsterDeath.Reward.3.Give.Amount");
        		
                
                // Reward 3 follows the reward 1 steps with the 3 config paths; only the roll picks
                // it.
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
        		
        		plugin.getConfig().getBoolean("Mobs.Cave_Spider");
        		
        	}
        	
        }
    }
		}
}
}

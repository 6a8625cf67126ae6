/*
 * Hands out one of three configured rewards when a player kills a zombie, while the "Mobs.Zombie"
 * config flag is on. The death handler draws a number from 1 to 3 on each entity death. For a
 * player-killed zombie, it sends that reward's message, gives its item stack and queues its
 * console command to run on a later server tick. All reward data lives under the
 * "OnMonsterDeath.Reward.<n>" config keys, which the guardian and spider listeners read too; only
 * the flag and the EntityType test are specific to this class.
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

public class OnPlayerKillZombie implements Listener
{
	/**
	 * Plugin reference used for configuration, logging and scheduling; assigned in the
	 * constructor.
	 */
	public Main plugin;
	 
    public OnPlayerKillZombie(Main instance){
        plugin = instance;
    
    }
    /**
     * Fires for every entity death, so non-zombies and deaths without a player killer must be
     * filtered out below.
     */
    @EventHandler
	public void onDeath(EntityDeathEvent e){
		// Read on every event instead of being stored in a field.
		if(plugin.getConfig().getBoolean("Mobs.Zombie")){
		LivingEntity entity = e.getEntity();
		// getKiller returns null for deaths without a player killer, and instanceof Player is
		// false for null.
		Player killer = e.getEntity().getKiller();
		Random random = new Random();
		String Reward1;
		String Reward2;
		String Reward3;
		// Runs a single pass, since counter starts at 1 and stops after 1.
		for(int counter = 1; counter <= 1; counter++)
		{
	         // picks one of the three configured rewards
	         int low = 1;
	         int bound = 3;
	         // With bound 3, nextInt gives 0 to 2, so test is 1 to 3; a draw of 1 selects reward
	         // 2.
	         int test = low + random.nextInt(bound); 
	 
	         Reward1 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	         Reward2 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	         Reward3 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
	         
	         if ((killer instanceof Player) && entity.getType().equals(EntityType.ZOMBIE)){
				  if (test == 1) {
					  int amount1 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
					  // Underscores turn into spaces only after the placeholders are filled, so
					  // ROTTEN_FLESH displays as "ROTTEN FLESH". Here %mob% is filled from
					  // getName.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  // Material.matchMaterial turns the configured name into the item type, and
					  // Give.Amount sets the stack size.
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
					
					  // Underscores turn into spaces before the placeholders go in, so an inserted
					  // material keeps its underscores. A custom name has its spaces turned into
					  // underscores: a zombie named "Slow Tom" becomes Slow_Tom, a single command
					  // argument.
					  BukkitRunnable task = new BukkitRunnable() {
						  public void run(){
							  // Sent as the console sender, not as the killer.
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
						  }
					  };
					  // runTask queues run() for the main thread on a later tick, after this
					  // handler returns.
					  task.runTask(plugin);
					  // When Debug is on, logs which player killed which mob and which reward was
					  // drawn.
					  if(plugin.getConfig().getBoolean("Debug")){
						  plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 1");
					  }else{
						  plugin.getConfig().getBoolean("Debug");
					  }   
				  }
				  else if (test == 2) {
					  int amount2 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
					  // Same message template handling as reward 1, reading the Reward.2 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2), amount2));
					 
					  // Same deferred console command as reward 1, reading the Reward.2 keys.
					  BukkitRunnable task2 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
						  }
					  };
					  task2.runTask(plugin);
					  if(plugin.getConfig().getBoolean("Debug")){
						  plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 2");
					  }else{
						  plugin.getConfig().getBoolean("Debug");
					  }
				  }
				  else if (test == 3) {
					  int amount3 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.3.Give.Amount");
					  // Same message template handling as reward 1, reading the Reward.3 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message")
							.replaceAll("%player%", killer.getName())
							.replace("%mob%", entity.getName())
							.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
							.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
							.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3), amount3));
					
					  // Same deferred console command as reward 1, reading the Reward.3 keys.
					  BukkitRunnable task3 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillZombie.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
						  }
					  };
					  task3.runTask(plugin);
					  if(plugin.getConfig().getBoolean("Debug")){
						  plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 3");
					  }else{
						  plugin.getConfig().getBoolean("Debug");
					  }
				  }else{
					  plugin.getConfig().getBoolean("Mobs.Zombie");
				  }
	    	}
		}
	}else{
		return;
	}
}
}

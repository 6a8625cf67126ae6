/*
 * Rewards a player who kills a guardian, while the "Mobs.Guardian" config flag is on. On each
 * entity death the handler draws a number from 1 to 3. When a player killed a guardian, it sends
 * that reward's chat message, adds that reward's item stack to the killer's inventory and
 * schedules that reward's console command. Every reward value is read from the plugin config under
 * "OnMonsterDeath.Reward.<n>". The spider and zombie listeners read these same keys, so they
 * differ only in their on/off flag and mob type.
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

public class OnPlayerKillGuardian implements Listener
{
	/**
	 * Plugin instance, used for config reads, the logger and as the owner of scheduled tasks; set
	 * once by the constructor.
	 */
	public Main plugin;
	 
    public OnPlayerKillGuardian(Main instance){
        plugin = instance;
    
    }
    /**
     * Receives every entity death on the server, so the flag and type checks below have to filter
     * out all other mobs.
     */
    @EventHandler
	public void onDeath(EntityDeathEvent e){
		// The flag is read on each event rather than cached in a field.
		if(plugin.getConfig().getBoolean("Mobs.Guardian")){
		LivingEntity entity = e.getEntity();
		// getKiller gives null when no player caused the death; the instanceof test below is false
		// for null, so those deaths get no reward.
		Player killer = e.getEntity().getKiller();
		Random random = new Random();
		String Reward1;
		String Reward2;
		String Reward3;
		// The counter goes from 1 to 1, so the body runs exactly once per event.
		for(int counter = 1; counter <= 1; counter++)
		{
	         // picks one of the three configured rewards
	         int low = 1;
	         int bound = 3;
	         // nextInt(3) yields 0, 1 or 2, so test is 1, 2 or 3 with equal odds; for example, a
	         // draw of 2 gives test 3 and reward 3.
	         int test = low + random.nextInt(bound); 
	 
	         Reward1 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	         Reward2 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	         Reward3 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
	         
	         if ((killer instanceof Player) && entity.getType().equals(EntityType.GUARDIAN)){
				  if (test == 1) {
					  int amount1 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
					  // Placeholders are filled before underscores become spaces, so a material
					  // such as DIAMOND_SWORD reads "DIAMOND SWORD" and an underscore in the
					  // player name also becomes a space. %mob% here uses getName, not the custom
					  // name.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  // The material name from config is resolved through Material.matchMaterial,
					  // and the stack size is the Give.Amount integer.
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
					
					  // Unlike the message, underscores become spaces before the placeholders are
					  // filled. Substituted materials therefore keep their underscores, and a
					  // custom name has its spaces turned into underscores, so each stays a single
					  // command argument; for example, a guardian named "Old Fin" becomes Old_Fin.
					  BukkitRunnable task = new BukkitRunnable() {
						  public void run(){
							  // Runs as the console sender, so the command does not depend on the
							  // killer's own permissions.
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
						  }
					  };
					  // runTask runs run() on the main server thread on a later tick, after this
					  // handler has returned.
					  task.runTask(plugin);
					  // With Debug on, logs the killer, the mob name and the chosen reward number.
					  if(plugin.getConfig().getBoolean("Debug")){
						  plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 1");
					  }else{
						  plugin.getConfig().getBoolean("Debug");
					  }   
				  }
				  else if (test == 2) {
					  int amount2 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
					  // Builds the message the same way as reward 1, from the Reward.2 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2), amount2));
					 
					  // Same deferred console command as reward 1, filled from the Reward.2 keys.
					  BukkitRunnable task2 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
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
					  // Builds the message the same way as reward 1, from the Reward.3 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message")
							.replaceAll("%player%", killer.getName())
							.replace("%mob%", entity.getName())
							.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
							.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
							.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3), amount3));
					
					  // Same deferred console command as reward 1, filled from the Reward.3 keys.
					  BukkitRunnable task3 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillGuardian.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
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
					  plugin.getConfig().getBoolean("Mobs.Guardian");
				  }
	    	}
		}
	}else{
		return;
	}
}
}

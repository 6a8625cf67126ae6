/*
 * Gives a random reward to a player who kills a spider, while the "Mobs.Spider" config flag is on.
 * Every entity death reaches the handler, which picks 1, 2 or 3 at random. When the killer is a
 * player and the dead entity is a spider, it sends the matching "OnMonsterDeath.Reward.<n>" chat
 * message and adds that reward's item stack to the killer's inventory. It then schedules the
 * reward's console command for a later tick. The reward keys are shared with the guardian and
 * zombie listeners, so editing a reward changes it for all three mobs.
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

public class OnPlayerKillSpider implements Listener
{
	/**
	 * Owning plugin; supplies the config and logger and is passed to runTask as the task owner.
	 */
	public Main plugin;
	 
    public OnPlayerKillSpider(Main instance){
        plugin = instance;
    
    }
    /**
     * Bukkit calls this for deaths of every entity type, not just spiders.
     */
    @EventHandler
	public void onDeath(EntityDeathEvent e){
		// Checked per event, so the current config value decides whether spiders pay out.
		if(plugin.getConfig().getBoolean("Mobs.Spider")){
		LivingEntity entity = e.getEntity();
		// Null when the death had no player killer; the instanceof check below rejects null.
		Player killer = e.getEntity().getKiller();
		Random random = new Random();
		String Reward1;
		String Reward2;
		String Reward3;
		// A loop from 1 to 1, so the draw and reward happen once per death.
		for(int counter = 1; counter <= 1; counter++)
		{
	         // picks one of the three configured rewards
	         int low = 1;
	         int bound = 3;
	         // low + nextInt(bound) spans 1 to 3 inclusive; a draw of 0 gives reward 1.
	         int test = low + random.nextInt(bound); 
	 
	         Reward1 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material");
	         Reward2 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material");
	         Reward3 = this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material");
	         
	         if ((killer instanceof Player) && entity.getType().equals(EntityType.SPIDER)){
				  if (test == 1) {
					  int amount1 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.1.Give.Amount");
					  // Underscores are swapped for spaces only after all placeholders are in, so
					  // IRON_INGOT displays as "IRON INGOT". %mob% uses the plain entity name
					  // here.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  // The item comes from the Give.Material name through Material.matchMaterial,
					  // with Give.Amount as the count.
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward1), amount1));
					
					  // Underscores are turned into spaces first, then placeholders are inserted,
					  // so materials keep their underscores in the command. Spaces in a custom mob
					  // name become underscores; for example, "Cave Queen" becomes Cave_Queen and
					  // stays one argument.
					  BukkitRunnable task = new BukkitRunnable() {
						  public void run(){
							  // Dispatched as the console, so it runs with console rights instead
							  // of the player's.
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.1.Give.Amount"))
								.replace("%mob%", entity.getCustomName() == null ? entity.getName() : entity.getCustomName().replace(' ', '_'))));
						  }
					  };
					  // Deferred by runTask to the main thread on a later tick, after the death
					  // event finishes.
					  task.runTask(plugin);
					  // Debug logging names the killer, the mob and the reward number drawn.
					  if(plugin.getConfig().getBoolean("Debug")){
						  plugin.getLogger().info(killer.getName() + " kill " + entity.getName() + " and get reward type 1");
					  }else{
						  plugin.getConfig().getBoolean("Debug");
					  }   
				  }
				  else if (test == 2) {
					  int amount2 = this.plugin.getConfig().getInt("OnMonsterDeath.Reward.2.Give.Amount");
					  // Message built exactly as for reward 1, using the Reward.2 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Message")
						.replaceAll("%player%", killer.getName())
						.replace("%mob%", entity.getName())
						.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
						.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
						.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward2), amount2));
					 
					  // Deferred console command as for reward 1, using the Reward.2 keys.
					  BukkitRunnable task2 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.2.Give.Amount"))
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
					  // Message built exactly as for reward 1, using the Reward.3 keys.
					  killer.sendMessage(Colors.chat(this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Message")
							.replaceAll("%player%", killer.getName())
							.replace("%mob%", entity.getName())
							.replaceAll("%item%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
							.replaceAll("%amount%", this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
							.replaceAll("_", " ")));
					  
					  killer.getInventory().addItem(new ItemStack(Material.matchMaterial(Reward3), amount3));
					
					  // Deferred console command as for reward 1, using the Reward.3 keys.
					  BukkitRunnable task3 = new BukkitRunnable() {
						  public void run(){
							  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Colors.chat(
								OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Command").replaceAll("_", " ")
								.replaceAll("%player%", killer.getName())
								.replaceAll("%item%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Material"))
								.replaceAll("%amount%", OnPlayerKillSpider.this.plugin.getConfig().getString("OnMonsterDeath.Reward.3.Give.Amount"))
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
					  plugin.getConfig().getBoolean("Mobs.Spider");
				  }
	    	}
		}
	}else{
		return;
	}
}
}

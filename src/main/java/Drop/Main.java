/*
 * Starts and stops the plugin. On enable it loads Translations.yml with its default texts,
 * registers eight kill listeners and binds the Drops command to DropsCommand; on disable it writes
 * the translations and config back to disk. Every listener and the command keep a reference to
 * this instance and read getConfig() and the package-visible TranslationsFile through it.
 * TranslationsLoading runs before anything is registered, so TranslationsFile is set by the time
 * the command can run.
 */
package Drop;

import Mobs.OnPlayerKillBlaze;
import Mobs.OnPlayerKillCave_Spider;
import Mobs.OnPlayerKillCreeper;
import Mobs.OnPlayerKillElder_Guardian;
import Mobs.OnPlayerKillGuardian;
import Mobs.OnPlayerKillSpider;
import Mobs.OnPlayerKillZombie;
import Mobs.OnPlayerKillZombie_Villager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Translations.yml in the data folder; TranslationsLoading sets it and saveTranslations writes
	 * to it.
	 */
	File Translations;
	/**
	 * Parsed translations that DropsCommand reads directly; it is null until TranslationsLoading
	 * runs, and saveTranslations needs it set.
	 */
	FileConfiguration TranslationsFile;
	/**
	 * Same path as Translations, kept only for the existence check in TranslationsLoading.
	 */
	public File messages = null;
		
	
	
	
	@Override

	public void onEnable() {
		
		//Translations
		messages = new File (this.getDataFolder(),"Translations.yml");

		TranslationsLoading();
				
		//Register Events Method
		EventsRegister();
		
        //Register Command
		CommandsRegister();
		
		
		
	}
	
	@Override
	public void onDisable() {
        Plugin plugin = getServer().getPluginManager().getPlugin("RandomDrops");
		
		// reloadConfig replaces the in-memory config with the file on disk, so the saveConfig
		// below writes the disk contents back, not any change made only in memory while running.
		plugin.reloadConfig();
		saveTranslations();
		saveConfig();
		
		
		
	
	}
	
	/**
	 * Each listener gets this instance for config access; registering them with this plugin ties
	 * them to it, so the server drops them when the plugin is disabled.
	 */
	private void EventsRegister() {
		
		getServer().getPluginManager().registerEvents(new OnPlayerKillSpider(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillZombie(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillCreeper(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillGuardian(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillElder_Guardian(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillCave_Spider(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillZombie_Villager(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerKillBlaze(this), this);
				
	}
	
private void EventsRegister2() {
		throw new Error("Unresolved compilation problems: \n\tOnPlayerKillGiant cannot be resolved to a type\n\tOnPlayerKillIllusioner cannot be resolved to a type\n\tOnPlayerKillKiller_Bunny cannot be resolved to a type\n\tOnPlayerKillZombie_Horse cannot be resolved to a type\n\tOnPlayerKillWither cannot be resolved to a type\n\tOnPlayerKillEnder_Dragon cannot be resolved to a type\n\tOnPlayerKillIron_Golem cannot be resolved to a type\n\tOnPlayerKillSnow_Golem cannot be resolved to a type\n\tOnPlayerKillWolf cannot be resolved to a type\n\tOnPlayerKillParrot cannot be resolved to a type\n\tOnPlayerKillOcelot cannot be resolved to a type\n\tOnPlayerKillMule cannot be resolved to a type\n\tOnPlayerKillLlama cannot be resolved to a type\n\tOnPlayerKillHorse cannot be resolved to a type\n\tOnPlayerKillDonkey cannot be resolved to a type\n\tOnPlayerKillVindicator cannot be resolved to a type\n\tOnPlayerKillWitch cannot be resolved to a type\n\tOnPlayerKillVex cannot be resolved to a type\n\tOnPlayerKillEvoker cannot be resolved to a type\n\tOnPlayerKillShulker cannot be resolved to a type\n\tOnPlayerKillEndermite cannot be resolved to a type\n\tOnPlayerKillWither_Skeleton cannot be resolved to a type\n\tOnPlayerKillMagma_Cube cannot be resolved to a type\n\tOnPlayerKillGhast cannot be resolved to a type\n\tOnPlayerKillWither_Cave_Jockey cannot be resolved to a type\n\tOnPlayerKillWither_Jockey cannot be resolved to a type\n\tOnPlayerKillStray_Cave_Jockey cannot be resolved to a type\n\tOnPlayerKillStray_Jockey cannot be resolved to a type\n\tOnPlayerKillStray cannot be resolved to a type\n\tOnPlayerKillSpider_Jockey cannot be resolved to a type\n\tOnPlayerKillSkeleton_Horseman cannot be resolved to a type\n\tOnPlayerKillSkeleton cannot be resolved to a type\n\tOnPlayerKillCave_Jockey cannot be resolved to a type\n\tOnPlayerKillVillager_Jockey cannot be resolved to a type\n\tOnPlayerKillHusk_Jockey cannot be resolved to a type\n\tOnPlayerKillHusk cannot be resolved to a type\n\tOnPlayerKillDrowned_Jockey cannot be resolved to a type\n\tOnPlayerKillDrowned cannot be resolved to a type\n\tOnPlayerKillChicken_Jockey cannot be resolved to a type\n\tOnPlayerKillSlime cannot be resolved to a type\n\tOnPlayerKillSilverfish cannot be resolved to a type\n\tOnPlayerKillPhantom cannot be resolved to a type\n\tOnPlayerKillZombie_Pigman cannot be resolved to a type\n\tOnPlayerKillPigman_Jockey cannot be resolved to a type\n\tOnPlayerKillEnderman cannot be resolved to a type\n\tOnPlayerKillPolar_Bear cannot be resolved to a type\n\tOnPlayerKillDolphin cannot be resolved to a type\n\tOnPlayerKillPufferfish cannot be resolved to a type\n\tOnPlayerKillVillager cannot be resolved to a type\n\tOnPlayerKillTropical_Fish cannot be resolved to a type\n\tOnPlayerKillTurtle cannot be resolved to a type\n\tOnPlayerKillSquid cannot be resolved to a type\n\tOnPlayerKillSalmon cannot be resolved to a type\n\tOnPlayerKillSkeleton_Horse cannot be resolved to a type\n\tOnPlayerKillSheep cannot be resolved to a type\n\tOnPlayerKillRabbit cannot be resolved to a type\n\tOnPlayerKillPig cannot be resolved to a type\n\tOnPlayerKillMooshroom cannot be resolved to a type\n\tOnPlayerKillCow cannot be resolved to a type\n\tOnPlayerKillChicken cannot be resolved to a type\n\tOnPlayerKillBat cannot be resolved to a type\n");
	}
	
	/**
	 * The Drops command must be declared in the plugin description, since getCommand returns null
	 * for an undeclared name.
	 */
	private void CommandsRegister() {
		 this.getCommand("Drops").setExecutor(new DropsCommand(this));
	}
	
	
	public void TranslationsLoading() {
		
		// loadConfiguration gives an empty configuration when the file is missing, so the defaults
		// below supply every key on first start.
		Translations = new File(getDataFolder(), "Translations.yml");
		TranslationsFile = YamlConfiguration.loadConfiguration(Translations);
		// With copyDefaults on, saving writes each default key the file lacks, while keys already
		// in the file keep their edited values.
		TranslationsFile.options().copyDefaults(true);
		TranslationsFile.addDefault("Prefix", "&5Drops");
		TranslationsFile.addDefault("NoPermissions", "&4You do not have permissions for that !");
		TranslationsFile.addDefault("Drops.DropsAre", "&6Drops are:");
		// Example: with amount 5 and item DIAMOND in slot 1, DropsCommand turns this text into
		// "&6Drop 1: &a5x DIAMOND" before colouring it.
		TranslationsFile.addDefault("Drops.Drop1", "&6Drop 1: &a%amount%x %item%");
		TranslationsFile.addDefault("Drops.Drop2", "&6Drop 2: &a%amount%x %item%");
		TranslationsFile.addDefault("Drops.Drop3", "&6Drop 3: &a%amount%x %item%");		
		// Saving here creates the file or adds missing keys, so edited texts survive while newly
		// added keys appear.
		saveTranslations();
		
	
		// Runs after that save, so saveResource only copies the bundled Translations.yml when the
		// save did not create the file; passing false never overwrites an existing file.
		if (! messages.exists()) {
			saveResource("Translations.yml", false);
		}
		
		
	}
	/**
	 * Writes the in-memory translations to Translations.yml; any exception is printed and
	 * swallowed, so a failed write does not abort enable or disable.
	 */
	public void saveTranslations(){
        try{
            TranslationsFile.save(Translations);
        }catch(Exception e){
            e.printStackTrace();
        }
	}
}

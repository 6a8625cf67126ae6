/*
 * Stand-in for the game server that hosts Bukkit plug-ins (not the real server). It loads one
 * plug-in jar and enables it, reads console lines that let players kill mobs and type commands,
 * runs one tick after each line, prints what players and the console receive, and disables the
 * plug-in at stop.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

	private static final String USAGE = "Lines: kill <player> <ENTITY_TYPE> [name], die <ENTITY_TYPE>, op <player>, cmd <player> <command> [args...], stop";

	private final File folder;
	private final PrintStream out;
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final Map<String, Human> players = new HashMap<>();
	private List<Runnable> tasks = new ArrayList<>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server whose working folder is folder, printing to out. */
	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar standin-server.jar <plug-in jar>");
			System.exit(2);
		}
		ConsoleServer server = new ConsoleServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new File(args[0]));
		server.out.println(USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
		}
		server.stop();
	}

	/** Loads the plug-in jar (or classes folder) as plugin.yml describes it, then enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null) {
			throw new IllegalArgumentException(jar + " holds no plugin.yml");
		}
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = String.valueOf(yml.get("name"));
		plugin = (JavaPlugin) loader.loadClass(String.valueOf(yml.get("main"))).getDeclaredConstructor().newInstance();
		Map<?, ?> declared = yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : Map.of();
		declared.keySet().forEach(command -> commands.add(new PluginCommand(String.valueOf(command), plugin)));
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				log(record.getLevel(), "[" + name + "] " + record.getMessage(), record.getThrown());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin.init(this, name, new File(folder, "plugins/" + name), loader, commands, logger);
		log(Level.INFO, "Enabling " + name + " v" + yml.get("version"), null);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			log(Level.SEVERE, "Error occurred while enabling " + name, e);
		}
	}

	/** Runs one console line, then one tick; false once the line is stop. */
	public boolean handle(String line) {
		boolean going = run(line);
		tick();
		return going;
	}

	/** Runs one console line without a tick; false when the line is stop. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+", 3);
		try {
			switch (words[0].toLowerCase(Locale.ROOT)) {
			case "kill":
				String[] mob = words[2].split("\\s+", 2);
				callEvent(new EntityDeathEvent(new Mob(EntityType.valueOf(mob[0].toUpperCase(Locale.ROOT)), player(words[1]), mob.length > 1 ? mob[1] : null)));
				break;
			case "die":
				callEvent(new EntityDeathEvent(new Mob(EntityType.valueOf(words[1].toUpperCase(Locale.ROOT)), null, null)));
				break;
			case "op":
				player(words[1]).op = true;
				out.println("Made " + words[1] + " a server operator");
				break;
			case "cmd":
				dispatchCommand(player(words[1]), words[2]);
				break;
			case "stop":
				return false;
			case "":
				break;
			default:
				out.println(USAGE);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println(USAGE);
		}
		return true;
	}

	/** Runs the tasks scheduled before this tick. */
	public void tick() {
		List<Runnable> due = tasks;
		tasks = new ArrayList<>();
		for (Runnable task : due) {
			try {
				task.run();
			} catch (Throwable e) {
				log(Level.WARNING, "A task of " + plugin.getName() + " generated an exception", e);
			}
		}
	}

	public void stop() {
		log(Level.INFO, "Disabling " + plugin.getName(), null);
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
		}
	}

	private void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private void log(Level level, String message, Throwable thrown) {
		out.println("[" + level + "] " + message);
		if (thrown != null) {
			thrown.printStackTrace(out);
		}
	}

	private Human player(String name) {
		return players.computeIfAbsent(name, Human::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	/** A registered plug-in command runs its executor; any other line is printed as the command the server runs. */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(words[0])) {
				try {
					// The executor's boolean result is ignored here, whereas Bukkit sends the
					// command's usage message when onCommand returns false.
					command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (Throwable e) {
					log(Level.SEVERE, "Unhandled exception executing command '" + words[0] + "' in plugin " + command.getPlugin().getName(), e);
				}
				return true;
			}
		}
		// A line naming no plug-in command is only printed, not run, and still gives true; Bukkit
		// runs it as a server command, or reports an unknown command and gives false.
		out.println("[" + sender.getName() + " runs] " + commandLine);
		return true;
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugin != null && plugin.getName().equals(name) ? plugin : null;
	}

	@Override
	public void runTask(Plugin owner, Runnable task) {
		// The task waits until tick is called, which handle does after each line; Bukkit's
		// scheduler ticks by itself and returns a BukkitTask.
		tasks.add(task);
	}

	/** A player who is op holds every permission; one who is not holds none. */
	private class Human implements Player, PlayerInventory {

		private final String name;
		private boolean op;

		Human(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public EntityType getType() {
			return EntityType.PLAYER;
		}

		@Override
		public Player getKiller() {
			// A player here never has a killer, unlike Bukkit, where getKiller gives the player
			// who killed this one.
			return null;
		}

		@Override
		public String getCustomName() {
			return null;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Only op decides here. In Bukkit, a player who is not op still holds each permission
			// whose default is true, and an op lacks those whose default is false.
			return op;
		}

		@Override
		public PlayerInventory getInventory() {
			return this;
		}

		@Override
		public void addItem(ItemStack... items) {
			for (ItemStack item : items) {
				// Items are printed, not kept; Bukkit stores them in the inventory and returns
				// those that did not fit.
				out.println("[item] " + name + " gets " + item.getAmount() + " x " + item.getType());
			}
		}
	}

	/** A mob named after its type, such as "Cave Spider", unless a name tag gave it a custom name. */
	private static class Mob implements LivingEntity {

		private final EntityType type;
		private final Player killer;
		private final String customName;

		Mob(EntityType type, Player killer, String customName) {
			this.type = type;
			this.killer = killer;
			this.customName = customName;
		}

		@Override
		public EntityType getType() {
			return type;
		}

		@Override
		public String getCustomName() {
			return customName;
		}

		@Override
		public String getName() {
			if (customName != null) {
				return customName;
			}
			StringBuilder name = new StringBuilder();
			for (String word : type.name().split("_")) {
				name.append(name.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
			}
			return name.toString();
		}

		@Override
		public Player getKiller() {
			return killer;
		}
	}
}

/*
 * Runs the RandomDrops plug-in inside a ConsoleServer on a temporary folder, feeds it console
 * lines and compares what the server prints. Each test writes config.yml, loads the plug-in from
 * target/classes, sends lines, then reads the captured output. The rewards are built so that every
 * message, command and item carries its reward number n, with amount 4 + n and material
 * MATERIALS[n]. That lets a test tell from the text which of the three rewards a kill drew.
 * printed() reads and clears the capture, so each check sees only the lines written since the
 * previous call.
 */
package Drop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.ConsoleServer;

/** The plug-in as the stand-in server loads it from target/classes, driven by console lines. */
class RandomDropsTest {

	/**
	 * Indexed by reward number 1 to 3; the empty entry only fills index 0 so that MATERIALS[n]
	 * belongs to reward n.
	 */
	private static final String[] MATERIALS = { "", "DIAMOND_SWORD", "IRON_INGOT", "GOLDEN_APPLE" };

	@TempDir
	File folder;

	/**
	 * Collects everything the server prints: players' messages, items, log lines and console
	 * commands alike.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private ConsoleServer server;

	/** Three rewards whose every part tells its number, under the given extra config lines. */
	private static String rewards(String extra) {
		// The templates put underscores where spaces go. The tests expect a message to show every
		// underscore as a space, item names included. A command turns only the template's
		// underscores into spaces and joins a value's words with underscores.
		StringBuilder yml = new StringBuilder(extra + "OnMonsterDeath:\n  Reward:\n");
		for (int n = 1; n <= 3; n++) {
			yml.append("    ").append(n).append(":\n")
					.append("      Message: '&a%player%_got_%amount%_%item%_from_%mob%_(" + n + ")'\n")
					.append("      Command: 'say_%player%_%mob%_%item%_%amount%_(" + n + ")'\n")
					.append("      Give:\n        Material: " + MATERIALS[n] + "\n        Amount: " + (4 + n) + "\n");
		}
		return yml.toString();
	}

	/**
	 * With an empty name this is the plug-in's data folder itself, plugins/RandomDrops/ under the
	 * temporary server folder.
	 */
	private File data(String name) {
		return new File(folder, "plugins/RandomDrops/" + name);
	}

	/**
	 * A null config leaves config.yml absent, so the plug-in runs on its defaults. The final
	 * printed() call discards the enable log, so tests see only what their own lines cause.
	 */
	private void start(String config) throws Exception {
		if (config != null) {
			data("").mkdirs();
			Files.writeString(data("config.yml").toPath(), config);
		}
		// Autoflush is on, so each println reaches the buffer before printed() reads it.
		server = new ConsoleServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		printed();
	}

	/** The lines printed since the last call. */
	private List<String> printed() {
		List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();
		// Clearing here is what limits the next call to newer lines.
		printed.reset();
		return lines;
	}

	/**
	 * For example, message(2, "Creeper") gives "[to Steve] §aSteve got 6 IRON INGOT from Creeper",
	 * followed by " (2)"; the config's &a arrives as the § colour code.
	 */
	private static String message(int n, String mob) {
		return "[to Steve] \u00A7aSteve got " + (4 + n) + " " + MATERIALS[n].replace('_', ' ') + " from " + mob + " (" + n + ")";
	}

	/** The reward number whose message the kill printed first, after checking its item. */
	private int rewarded(List<String> kill, String mob) {
		// Accepting any of the three messages lets the kill pass whichever reward was drawn, but
		// the item line must then match that same reward.
		int n = IntStream.rangeClosed(1, 3).filter(i -> kill.get(0).equals(message(i, mob))).findFirst()
				.orElseThrow(() -> new AssertionError("no reward message in " + kill));
		assertEquals("[item] Steve gets " + (4 + n) + " x " + MATERIALS[n], kill.get(1));
		return n;
	}

	@Test
	void enableWritesTranslationsKeepingValuesAlreadyThere() throws Exception {
		data("").mkdirs();
		// A Translations.yml that holds only Prefix checks that enabling keeps that value and adds
		// each missing key.
		Files.writeString(data("Translations.yml").toPath(), "Prefix: '&1Mine'\n");
		start(null);
		YamlConfiguration translations = YamlConfiguration.loadConfiguration(data("Translations.yml"));
		assertEquals("&1Mine", translations.getString("Prefix"));
		assertEquals("&4You do not have permissions for that !", translations.getString("NoPermissions"));
		assertEquals("&6Drops are:", translations.getString("Drops.DropsAre"));
		assertEquals("&6Drop 3: &a%amount%x %item%", translations.getString("Drops.Drop3"));

		// A second server on an empty folder shows the defaults that the first part overrode or
		// never saw.
		new File(folder, "fresh").mkdirs();
		server = new ConsoleServer(new File(folder, "fresh"), new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		translations = YamlConfiguration.loadConfiguration(new File(folder, "fresh/plugins/RandomDrops/Translations.yml"));
		assertEquals("&5Drops", translations.getString("Prefix"));
		assertEquals("&6Drop 1: &a%amount%x %item%", translations.getString("Drops.Drop1"));
	}

	@ParameterizedTest
	@CsvSource({ "BLAZE, Blaze", "CAVE_SPIDER, Cave Spider", "CREEPER, Creeper", "ELDER_GUARDIAN, Elder Guardian",
			"GUARDIAN, Guardian", "SPIDER, Spider", "ZOMBIE, Zombie", "ZOMBIE_VILLAGER, Zombie Villager" })
	void killGivesOneRewardAndRunsItsCommandOnTheNextTick(String type, String mob) throws Exception {
		start(rewards(""));
		killed(type, mob, mob);
		// A name tag's words stay one argument of the command, and values keep their underscores.
		killed(type + " Big Bob", "Big Bob", "Big_Bob");
	}

	/**
	 * run is used instead of handle, so no tick follows and the reward's command cannot print yet.
	 * The two lines are therefore the message and the item.
	 */
	private void killed(String mobLine, String mob, String mobInCommand) {
		server.run("kill Steve " + mobLine);
		List<String> kill = printed();
		assertEquals(2, kill.size(), kill.toString());
		int n = rewarded(kill, mob);
		// The command appears only after this tick, which shows it was scheduled, not run during
		// the death event.
		server.tick();
		assertEquals(List.of("[CONSOLE runs] say Steve " + mobInCommand + " " + MATERIALS[n] + " " + (4 + n) + " (" + n + ")"), printed());
	}

	@Test
	void dropsListsTheRewardsOnlyToAPlayerWithThePermission() throws Exception {
		start(rewards(""));
		server.handle("op Steve");
		// Discards the "Made Steve a server operator" line.
		printed();
		server.handle("cmd Steve Drops");
		// The Prefix translation &5Drops, then a yellow " >>> "; the §6 after it starts each Drops
		// translation, just as §4 starts NoPermissions below.
		String prefix = "[to Steve] \u00A75Drops\u00A7e >>> \u00A76";
		assertEquals(List.of(prefix + "Drops are:", prefix + "Drop 1: \u00A7a5x DIAMOND_SWORD",
				prefix + "Drop 2: \u00A7a6x IRON_INGOT", prefix + "Drop 3: \u00A7a7x GOLDEN_APPLE"), printed());
		// Alex was never made op, so he holds no permission.
		server.handle("cmd Alex Drops");
		assertEquals(List.of("[to Alex] \u00A75Drops\u00A7e >>> \u00A74You do not have permissions for that !"), printed());
	}

	@Test
	void disableWritesTranslationsAndConfig() throws Exception {
		start(null);
		// The delete and the check below show that only stop, not enabling, writes these two
		// files.
		Files.delete(data("Translations.yml").toPath());
		assertTrue(!data("config.yml").exists());
		server.stop();
		assertEquals("&5Drops", YamlConfiguration.loadConfiguration(data("Translations.yml")).getString("Prefix"));
		assertTrue(data("config.yml").exists());
	}

	@Test
	void aMobWhoseToggleIsOffGivesNothing() throws Exception {
		start(rewards("Mobs:\n  Blaze: false\n"));
		server.handle("kill Steve BLAZE");
		// A toggle of false for Blaze gives neither message, item nor command.
		assertEquals(List.of(), printed());
		server.handle("kill Steve ZOMBIE");
		// handle ticks, so the three lines are the message, the item and the console command.
		assertEquals(3, printed().size());
	}

	@Test
	void onlyAPlayerKillingAHandledMobIsRewarded() throws Exception {
		start(rewards(""));
		// A death with no killer and a kill of an unhandled type must both print nothing.
		server.handle("die ZOMBIE");
		server.handle("kill Steve SKELETON");
		assertEquals(List.of(), printed());
	}

	@Test
	void debugLogsTheRewardNumber() throws Exception {
		start(rewards("Debug: true\n"));
		server.run("kill Steve CREEPER");
		List<String> kill = printed();
		// With Debug on, one log line follows the message and item; no tick has run, so that line
		// is all of the rest.
		assertEquals(List.of("[INFO] [RandomDrops] Steve kill Creeper and get reward type " + rewarded(kill, "Creeper")), kill.subList(2, kill.size()));
	}
}

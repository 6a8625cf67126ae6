package Drop;

import org.bukkit.ChatColor;

/**
 * Turns the '&' colour codes written in config.yml and Translations.yml into the game's colour
 * codes, so "&6Drops" shows in gold.
 */
public class Colors {

	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}

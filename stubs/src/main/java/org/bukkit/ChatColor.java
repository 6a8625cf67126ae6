/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit;

public enum ChatColor {
	YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';

	private final String text;

	ChatColor(char code) {
		text = "" + COLOR_CHAR + code;
	}

	@Override
	public String toString() {
		return text;
	}

	/** Turns each altColorChar that stands before a colour or format code into the game's colour character. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(chars[i + 1])) > -1) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}

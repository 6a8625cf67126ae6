/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit;

import java.util.Locale;

/** A short list of items: those that config.yml and the README use. */
public enum Material {
	DIAMOND, DIAMOND_SWORD, EMERALD, GOLDEN_APPLE, IRON_INGOT;

	/** The material of that name, in any case and with spaces for underscores, or null. */
	public static Material matchMaterial(String name) {
		String key = name.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", "_");
		for (Material material : values()) {
			if (material.name().equals(key)) {
				return material;
			}
		}
		return null;
	}
}

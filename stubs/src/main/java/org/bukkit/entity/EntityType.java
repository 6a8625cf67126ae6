/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.entity;

/** The eight mobs that RandomDrops rewards, a mob it does not, and the player. */
public enum EntityType {
	BLAZE, CAVE_SPIDER, CREEPER, ELDER_GUARDIAN, GUARDIAN, SPIDER, ZOMBIE, ZOMBIE_VILLAGER, SKELETON, PLAYER
}

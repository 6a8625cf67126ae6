/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.inventory;

public interface PlayerInventory {

	void addItem(ItemStack... items);
}

/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.event;

/** Marks a class whose @EventHandler methods the server calls for each event of their parameter's type. */
public interface Listener {
}

/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server running) {
		server = running;
	}
}

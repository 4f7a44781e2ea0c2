/*
 * Stand-in for the Bukkit API (stubs/): the static entry points the plugin calls, handed on to the
 * stand-in Server.
 */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Command getPluginCommand(String name) {
		return server.getPluginCommand(name);
	}
}

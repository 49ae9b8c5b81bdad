package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access to the running server.
 */
public class Bukkit {

	static Server server;

	/**
	 * Sends a message to the console and to each online player holding the permission:
	 * bukkit.broadcast.user is everyone's, bukkit.broadcast.admin only the operators'.
	 * 
	 * @param message The message.
	 * @param permission The permission a player needs to get it.
	 */
	public static void broadcast(String message, String permission) {
		server.getConsoleSender().sendMessage(message);
		for (Player player : server.players.values()) {
			if (player.isOnline() && (player.isOp() || permission.equals("bukkit.broadcast.user")))
				player.sendMessage(message);
		}
	}
}

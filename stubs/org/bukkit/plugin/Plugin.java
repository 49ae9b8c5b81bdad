package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's Plugin.
 */
public interface Plugin {

	Server getServer();

	Logger getLogger();
}

package be.mc.woutwoot.NoobResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Tools {

	/**
	 * Fetches the newest version number from the update server.<br>
	 * If the fetched number is higher than the local one an update is announced.
	 */
	public static void checkForUpdate(Logger log, Server server, int versionNumber){		
		// This runs on the enabling thread, so onEnable waits for the connection. Any failure,
		// such as no network, an empty reply or a non-number, ends in the warning below.
		try {
			log.info("Started update check.");

			// Connect to the update server
			URL updateURL = new URL("http://updates.example:8989/mc/NoobResponse/version.ver");
			int version;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(updateURL.openStream()))) {
				version = Integer.parseInt(reader.readLine());
			}

			// If available, notify user
			if(version > versionNumber) {
				// Only holders of bukkit.broadcast.admin see this announcement.
				Bukkit.broadcast("There is a new version of NoobResponse available! Download it at BukkitDev.", "bukkit.broadcast.admin");
				log.info("There is a new version of NoobResponse available! Download it at BukkitDev.");
			} else
				log.info("No updates available.");
		} catch (Exception e) {
			// Something went wrong
			log.warning("Unable to check for updates.");
		}
	}

	/**
	 * Removes all ', replaces _ with spaces, lowercases the message and translates colour codes.
	 * 
	 * @param msg The message to format.
	 * 
	 * @return Formatted message.
	 */
	public static String FullFormat(String msg) {
		msg = msg.replace("'", "");
		msg = msg.replace("_", " ");
		// Lowercasing comes before colour translation, which accepts lowercase codes. For example,
		// "Don't_Go" becomes "dont go".
		msg = msg.toLowerCase();

		msg = ChatColor.translateAlternateColorCodes('&', msg);

		return msg;
	}

	/**
	 * Replaces all _ with spaces and translates colour codes.
	 * 
	 * @param msg Message to format.
	 * 
	 * @return Formatted message.
	 */
	public static String Format(String msg) {
		msg = msg.replace("_", " ");
		// For example, "&aHi_there" becomes "§aHi there".
		msg = ChatColor.translateAlternateColorCodes('&', msg);
		return msg;
	}

	/**
	 * Sends help message to sender.
	 * 
	 * @param sender The sender to send to.
	 */
	public static void SendHelpMessage(CommandSender sender) {
		sender.sendMessage("Commands list:");
		sender.sendMessage("Note, if you want a space, use a _ !");
		sender.sendMessage("/nr add [question] [response] (adds item)");
		sender.sendMessage("/nr tag [chat tag] (sets chat tag)");
		sender.sendMessage("/nr name [chat name] (sets chat name replacement)");
		sender.sendMessage("/nr remove [question] (removes item)");
		sender.sendMessage("/nr list (lists items)");
		sender.sendMessage("/nr save (saves to config)");
		sender.sendMessage("/nr reload (reloads config)");
	}

	/**
	 * Initializes Mcstats Metrics.
	 */
	public static void InitializeMetrics(Plugin plugin, final int messagessize) {
		try {
			final int serverCount = 1;

			Metrics metrics = new Metrics(plugin);
			Metrics.Graph graph = metrics.createGraph("Number of responses");
			graph.addPlotter(new Metrics.Plotter("Responses") {

				@Override
				public int getValue() {
					// These values are captured once at enable, so later add and remove calls do
					// not change the reported count.
					return messagessize;
				}

			});
			graph.addPlotter(new Metrics.Plotter("Servers") {

				@Override
				public int getValue() {
					// A constant 1 per server, so the summed graph counts servers.
					return serverCount;
				}

			});

			metrics.start();
		} catch (IOException e) {
			// Metrics could not be started
		}
	}

	/**
	 * Sends delayed message to player.
	 * 
	 * @param message Message to send.
	 * @param player Player to send to.
	 * @param plugin The plugin.
	 */
	public static void SendDelayedMessage(final String message, final Player player, final Plugin plugin) {		
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				plugin.getLogger().info("-" + message);
				player.sendMessage(message);
			}
		}, 3L);
	}

	/**
	 * Sends delayed message to all players.
	 * 
	 * @param msg Message to send.
	 * @param player Player who triggered the message.
	 * @param plugin The plugin.
	 * @param chat_tag Add chat tag to message.
	 */
	public static void SendDelayedToAllMessage(final String msg, final Player player, final Plugin plugin, final String chat_tag) {

		// Send message after a short delay.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Only players with bukkit.broadcast.user receive the broadcast.
				Bukkit.broadcast(chat_tag + msg, "bukkit.broadcast.user");
			}
		}, 3L);
	}
}

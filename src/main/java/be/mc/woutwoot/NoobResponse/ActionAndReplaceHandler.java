package be.mc.woutwoot.NoobResponse;

import java.util.GregorianCalendar;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ActionAndReplaceHandler {

	/**
	 * Finds keywords and replaces them.
	 * 
	 * @param response To set response.
	 * @param server To set server.
	 * @param player To set the player variable.
	 * 
	 * @return The new string.
	 */
	public static String doReplaces(String response, Server server, Player player, Logger log) {
		// remove !cancel! flag
		if (response.contains("!cancel!"))
			response = response.replace("!cancel!", "");
		// Every placeholder is replaced at every occurrence. The !cancel! flag is removed first so
		// it never reaches the player.
		if (response.contains("--name--"))
			response = response.replace("--name--" ,player.getName());
		if (response.contains("--time--")) {
			GregorianCalendar gcalendar = new GregorianCalendar();
			// Hours are not padded and minutes are. For example, 9:05 gives "9:05" and 14:30 gives
			// "14:30".
			response = response.replace("--time--" ,String.format("%d:%02d", gcalendar.get(GregorianCalendar.HOUR_OF_DAY), gcalendar.get(GregorianCalendar.MINUTE)));
		}
		if (response.contains("--maxplayers--"))
			response = response.replace("--maxplayers--" , server.getMaxPlayers() + "");
		if (response.contains("--serverip--"))
			response = response.replace("--serverip--" , server.getIp() + "");
		if (response.contains("--servername--"))
			response = response.replace("--servername--" , server.getName());
		if (response.contains("--serverport--"))
			response = response.replace("--serverport--" , server.getPort() + "");
		if (response.contains("--bukkitversion--"))
			response = response.replace("--bukkitversion--" , server.getBukkitVersion());
		return response;
	}

	/**
	 * Executes some actions.
	 * 
	 * @param msg The message.
	 * @param server The server.
	 * @param player The player.
	 * @param chat_name Name in chat.
	 * 
	 * @return The message back after execution, or null if the player was kicked.
	 */
	@SuppressWarnings("deprecation")
	public static String doActions(String msg, Server server, Player player, String chat_name, String chat_tag, Logger log, Plugin plugin) {

		// Markers are matched only at the start of the text, and replace() then strips every
		// occurrence. Placeholders are already substituted, so a command here can use --name-- and
		// the others.
		if(msg.startsWith("==>kill")) {
			/*
			 * Kills player
			 */
			player.setHealth(0);
			log.info("Player " + player.getName() + " was killed because of a triggered rule in NoobResponse.");
			// Returning text makes ChatListener send it to this player. Returning "" sends
			// nothing, and returning null means the player was kicked.
			return "You were killed by " + chat_name + ".";
		} else if (msg.startsWith("==>heal")) {
			/*
			 * Heals player
			 */
			player.setHealth(player.getMaxHealth());
			log.info("Player " + player.getName() + " was healed because of a triggered rule in NoobResponse.");
			return "You were healed by " + chat_name + ".";
		} else if (msg.startsWith("==>sendall==>")) {
			/*
			 * Executes global Bukkit chatmessage
			 */
			msg = msg.replace("==>sendall==>", "");
			log.info("Player " + player.getName() + " sent a global chatmessage because of a triggered rule in NoobResponse.");
			// The broadcast carries its own chat_tag, and the empty return keeps the triggering
			// player from also getting a private copy.
			msg = ChatColor.translateAlternateColorCodes('&', msg); 
			Tools.SendDelayedToAllMessage(msg, player, plugin, chat_tag);
			return "";
		} else if (msg.startsWith("==>pcommand==>")) {
			/*
			 * Sends an execute command as the player
			 */
			msg = msg.replace("==>pcommand==>", "");
			log.info("Player " + player.getName() + " caused the command '" + msg + "' to be executed because of a triggered rule in NoobResponse.");
			player.performCommand(msg);
			return "A player command was executed by " + chat_name + ".";				
		} else if (msg.startsWith("==>command==>")) {
			/*
			 * Sends an execute command as console
			 */
			msg = msg.replace("==>command==>", "");
			log.warning("Player " + player.getName() + " caused the command '" + msg + "' to be executed WITH CONSOLE PRIVILEDGES because of a triggered rule in NoobResponse.");
			server.dispatchCommand(server.getConsoleSender(), msg);
			return "A console command was executed by " + chat_name + ".";		
		} else if (msg.startsWith("==>op")) {
			/*
			 * Grants operator priviledges to player
			 */
			player.setOp(true);
			log.warning("Player " + player.getName() + " was given OPERATOR PRIVILEDGES because of a triggered rule in NoobResponse.");
			return "You were opped by " + chat_name + ".";		
		} else if (msg.startsWith("==>deop")) {
			/*
			 * Revokes operator priviledges from player
			 */
			player.setOp(false);
			log.warning("Player " + player.getName() + " had its OPERATOR PRIVILEDGES removed because of a triggered rule in NoobResponse.");
			return "You were deopped by " + chat_name + ".";		
		} else if (msg.startsWith("==>gamemode")) {
			/*
			 * Changes gamemode of player.
			 */
			msg = msg.replace("==>gamemode", "");
			// Only CREATIVE switches to SURVIVAL. Any other mode, including adventure, switches to
			// CREATIVE.
			if (player.getGameMode() == GameMode.CREATIVE) {
				player.setGameMode(GameMode.SURVIVAL);
				log.warning("Player " + player.getName() + " had its gamemode set to SURVIVAL because of a triggered rule in NoobResponse.");
			}
			else {
				log.warning("Player " + player.getName() + " had its gamemode set to CREATIVE because of a triggered rule in NoobResponse.");
				player.setGameMode(GameMode.CREATIVE);

			}
			return "Your gamemode was changed by " + chat_name + ".";		
		} else if (msg.startsWith("==>kick")) {
			// "==>kick==>reason" uses the text after the marker as the kick reason. A plain
			// "==>kick" uses the default reason.
			if (msg.contains("==>kick==>")) {
				/*
				 * Kicks user, reason added
				 */
				msg = msg.replace("==>kick==>", "");
				log.warning("Player " + player.getName() + " was KICKED because of a triggered rule in NoobResponse.");
				player.kickPlayer(msg);
				return null;
			} else {
				/*
				 * Kicks user, no reason added
				 */
				player.kickPlayer("You were kicked from the server.");
				log.warning("Player " + player.getName() + " was KICKED because of a triggered rule in NoobResponse.");

				return null;
			}
		}

		else
			return msg;

	}

	/**
	 * Checks message for the cancel feature
	 * 
	 * @param message The message to check
	 * @param log The logger
	 * 
	 * @return true if the message contains the cancel flag
	 */
	public static boolean containsCancel(String message, Logger log) {
		// ChatListener must call this on the raw response, because doReplaces strips the flag.
		if (message.contains("!cancel!"))
			return true;
		else return false;
	}

}

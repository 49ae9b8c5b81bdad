/*
 * Handles the /nr command, choosing a branch first by argument count and then by the first
 * argument. It edits the shared plugin.messages list of "trigger:response" entries that
 * ResponseHandler reads on chat, and sets the chat_tag and chat_name fields used when replies are
 * built. Any unmatched form falls through to the help text.
 */
package be.mc.woutwoot.NoobResponse;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandExecutor implements org.bukkit.command.CommandExecutor {

	private NoobResponse plugin;

	public CommandExecutor(NoobResponse instance) {
		this.plugin = instance;
	}

	/**
	 * Executes on a plugin command, nr<br><br>
	 * 
	 * ADDING:<br>
	 * add [trigger] [response]<br>
	 * ex. add wtf oh what the dooooooo<br><br>
	 * 
	 * SETTINGS:<br> 
	 * tag [chat tag]<br>
	 * ex. tag &7<br><br>
	 * 
	 * DELETING ITEMS:<br>
	 * rem [trigger][:response]{partial}<br>
	 * ex. rem justin bi<br><br>
	 * 
	 * LISTING ITEMS:<br>
	 * lst<br><br>
	 * 
	 * SAVING:<br>
	 * save<br><br>
	 * 
	 * RELOADING:<br>
	 * reload
	 */
	public boolean onCommand(CommandSender sender, Command cmd,	String commandLabel, String[] args) {
		// Join arguments for logging
		String argumenten = "";
		// Each argument gets a leading space, so the arguments add and hi give " add hi", which
		// follows the slash and command name.
		for (String arg : args) {
			argumenten = argumenten + " " + arg;
		}

		plugin.log.info("[PLAYER_COMMAND] /" + cmd.getName() + argumenten);

		// start checking command name
		if (cmd.getName().equalsIgnoreCase("nr")) {
			// Only args[1] and args[2] are used; any further arguments are dropped.
			if (args.length >= 3) {
				if (args[0].equals("add")) {

					// The trigger is lowercased and stripped of apostrophes while the reply keeps
					// its case, so add Wtf_man Oh_no stores "wtf man:Oh no".
					String combined = Tools.FullFormat(args[1]) + ":" + Tools.Format(args[2]);

					if(plugin.respHandler.addResponse(combined)) {
						sender.sendMessage("Sucessfully added entry: " + combined);
						return true;
					} else {
						sender.sendMessage("Failed adding entry: " + combined);
						return true;
					}					
				}
			} else if (args.length == 2) {
				if (args[0].equals("remove") || args[0].equals("rem") || args[0].equals("del")) {
					if(plugin.respHandler.removeResponse(args[1])) {
						sender.sendMessage("Sucessfully removed entry starting with: " + args[1]);
						return true;
					} else {
						sender.sendMessage("Failed removing entry starting with: " + args[1]);
						return true;
					}
				} else if (args[0].equals("tag")) {
					// Stored only in memory here; onDisable writes it to the config.
					plugin.chat_tag = Tools.Format(args[1]);
					return true;
				}
				else if (args[0].equals("name")) {
					plugin.chat_name = Tools.Format(args[1]);
					return true;
				}
			} else if (args.length == 1) {
				if (args[0].equals("list") || args[0].equals("lst")) {
					sender.sendMessage("List of current items:");

					for (String s : plugin.messages) {
						s = Tools.Format(s);
						sender.sendMessage(ChatColor.BLUE + s.replace(":", ChatColor.RED + " ==> " + ChatColor.BLUE));
					}
					return true;
				} else if (args[0].equals("save")) {
					plugin.getConfig().set("messages", plugin.messages);
					plugin.saveConfig();
					plugin.saveConfig();
					return true;
				} else if (args[0].equals("reload")) {
					plugin.reloadConfig();
					// Replaces the in-memory list, discarding entries added since the last save.
					plugin.messages =  plugin.getConfig().getStringList("messages");
					plugin.reloadConfig();
					plugin.saveConfig();
					plugin.getConfig().set("messages", plugin.messages);
					plugin.saveConfig();
					return true;
				}
			}

			// Reached by every unmatched subcommand or argument count, still returning true so
			// Bukkit shows no usage text.
			Tools.SendHelpMessage(sender);
			return true;
		} else {
			return false; 
		}
	}
}

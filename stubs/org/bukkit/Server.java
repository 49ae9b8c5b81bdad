package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, with no world and no network: fixed settings, the players who chatted,
 * plug-in commands, events and ticks. Its main is the console start.
 */
public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final File pluginsFolder;

	/**
	 * @param pluginsFolder The folder that holds each plug-in's data folder.
	 */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Replaces any earlier server, unlike Bukkit.setServer, which refuses a second one.
		Bukkit.server = this;
	}

	public int getMaxPlayers() {
		return 20;
	}

	public String getIp() {
		return "127.0.0.1";
	}

	public String getName() {
		return "Stand-in Bukkit";
	}

	public int getPort() {
		return 25565;
	}

	public String getBukkitVersion() {
		return "1.7.10-R0.1-SNAPSHOT";
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Gets an online player, who joins on first use or after a kick.
	 */
	public Player getPlayer(String name) {
		// Never null, unlike Bukkit, which gives null when no online player matches.
		return players.compute(name, (key, player) -> player != null && player.isOnline() ? player : new Player(key, this));
	}

	/**
	 * Runs a plug-in command: the line's first word names it, the other words are its args.
	 * 
	 * @return false if there is no such command.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Lets a player chat: the listeners get the event, and unless one cancels it the line shows.
	 */
	public void chat(Player player, String message) throws ReflectiveOperationException {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled())
			console.sendMessage("<" + player.getName() + "> " + message);
	}

	/**
	 * Loads the plug-in that plugin.yml names, with its commands, and enables it.
	 * 
	 * @return The enabled plug-in.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name));
		for (String command : ((Map<String, Object>) description.get("commands")).keySet())
			commands.put(command, new PluginCommand(command));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs one console line, then ticks until no task is left.<br>
	 * "&lt;Name&gt; text" is player Name chatting text, or performing a command if text starts with /.<br>
	 * Any other line is a console command.
	 */
	public void handle(String line) throws ReflectiveOperationException {
		Matcher chat = Pattern.compile("<(\\w+)> (.+)").matcher(line);
		if (chat.matches()) {
			Player player = getPlayer(chat.group(1));
			if (chat.group(2).startsWith("/"))
				player.performCommand(chat.group(2).substring(1));
			else
				chat(player, chat.group(2));
		} else if (!line.isBlank())
			dispatchCommand(console, line);
		scheduler.runAll();
	}

	/**
	 * Starts the server with the plug-in in ./plugins, runs each line of standard input, and disables the plug-in at its end.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		JavaPlugin plugin = server.loadPlugin();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine())
			server.handle(line);
		plugin.onDisable();
	}
}

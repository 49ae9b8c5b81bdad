package be.mc.woutwoot.NoobResponse;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class NoobResponse extends JavaPlugin {

	// Fields
	Logger log;
	private CommandExecutor myExecutor;
	public ResponseHandler respHandler;
	/**
	 * The update check compares this against the integer read from the update server.
	 */
	public int versionNumber = 203;

	// Saved Configuration
	List<String> messages = null;
	String chat_tag = "";
	String chat_name = "";

	/**
	 * This method executes when the plugin enables.
	 */
	public void onEnable() {
		// Fetch logger
		log = getLogger();

		// Create handler
		respHandler = new ResponseHandler(this);

		// Register events
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);

		// Register the commands
		myExecutor = new CommandExecutor(this);
		// getCommand returns null if "nr" is not declared in plugin.yml.
		getCommand("nr").setExecutor(myExecutor);

		// Load configuration
		loadConfiguration();

		// Check for updates
		Tools.checkForUpdate(this.getLogger(), this.getServer(), this.versionNumber);

		// Initialize metrics
		Tools.InitializeMetrics(this, messages.size());
	}

	/**
	 * Executes when plugin disables.
	 */
	public void onDisable() {
		getConfig().set("settings.chat_tag", chat_tag);
		getConfig().set("settings.chat_name", chat_name);
		getConfig().set("messages", messages);
		saveConfig();
	}

	/**
	 * Loads the configuration.
	 */
	public void loadConfiguration() {
		// Missing keys fall back to the bundled defaults. Writing them back and saving stores
		// those defaults in the file.
		getConfig().options().copyDefaults(true);
		chat_tag = getConfig().getString("settings.chat_tag");
		chat_name = getConfig().getString("settings.chat_name");
		messages = getConfig().getStringList("messages");

		getConfig().set("settings.chat_tag", chat_tag);
		getConfig().set("settings.chat_name", chat_name);
		getConfig().set("messages", messages);
		saveConfig();
	}
}

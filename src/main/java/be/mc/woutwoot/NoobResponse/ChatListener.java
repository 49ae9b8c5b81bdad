package be.mc.woutwoot.NoobResponse;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener implements Listener {

	/**
	 * This field is static, so the last listener constructed sets the plugin for all instances.
	 */
	private static NoobResponse plugin;

	/**
	 * Sets the ChatListener's plugin variable.
	 * 
	 * @param plugin The plugin (NoobResponse).
	 */
	public ChatListener(NoobResponse plugin) {
		ChatListener.plugin = plugin;
	}

	/**
	 * Chatlistener
	 */
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {

		// Get the player and the chat message
		Player player = event.getPlayer();
		String chat = event.getMessage();

		/*
		 * Fetches correct response to chat triggering event against chat.
		 */
		String response = plugin.respHandler.getResponse(chat);

		/*
		 * Act according to response
		 */
		if (response != null) {
			// check for cancel
			if(ActionAndReplaceHandler.containsCancel(response, plugin.getLogger())) {
				plugin.getLogger().info("Player " + player.getName() + " had its message suppressed because of a triggered rule in NoobResponse.");
				// The cancel flag is checked here, before doReplaces removes it. Cancelling hides
				// the original chat line, but the response is still sent.
				event.setCancelled(true);
			}

			// do replaces
			response = ActionAndReplaceHandler.doReplaces(response, plugin.getServer(), event.getPlayer(), plugin.getLogger());

			// do actions
			response = ActionAndReplaceHandler.doActions(response, plugin.getServer(), event.getPlayer(), plugin.chat_name, plugin.chat_tag, plugin.getLogger(), plugin);

			// send message (none after a kick)
			if (response != null && !response.equals("")) {
				// The tag is only added to private replies, and broadcasts add it themselves.
				response = plugin.chat_tag + response;

				// only if the player is still online
				if (player.isOnline())
					Tools.SendDelayedMessage(response, player, plugin);
			}
		}
	}

}

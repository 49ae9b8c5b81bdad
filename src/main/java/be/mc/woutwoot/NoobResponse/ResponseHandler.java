package be.mc.woutwoot.NoobResponse;

public class ResponseHandler {

	private static NoobResponse plugin;

	/**
	 * Construct the ResponseHandler with the plugin as variable.
	 * 
	 * @param plugin The plugin hooked up to it.
	 */
	public ResponseHandler(NoobResponse plugin) {
		ResponseHandler.plugin = plugin;
	}

	/**
	 * Method to add a new response to the configuration.
	 * 
	 * @param response The new response.
	 * 
	 * @return true if positive, false if negative.
	 */
	public boolean addResponse(String response) {
		// This always succeeds and allows duplicates. The change is only in memory until save or
		// onDisable.
		plugin.messages.add(response);
		return true;
	}

	/**
	 * Fetches a response.
	 * 
	 * @param message The message that was sent.
	 * 
	 * @return The correct response.
	 */
	public String getResponse(String message) {
		// Rules are tried in list order, and the first match wins.
		if (plugin == null) {
			System.out.println("ERROR: Plugin is null");
			return null;
		}
		if (plugin.messages == null) {
			System.out.println("ERROR: No messages loaded");
			return null;
		}

		// Let's start checking
		for (String s : plugin.messages) {
			// Define local fields.
			String params[] = s.split(":", 2);
			int matchcount = 0;

			if (params[0].contains(",")) {

				// Comma triggers need every word somewhere in the message, in any order and as
				// substrings. For example, "hi,server" matches "Is the server up? Hi" because 2 of
				// 2 words are found. Plain triggers are also substring matches, so "hi" matches
				// "this".
				String words[] = params[0].split(",");
				for(String word : words) {
					try {
						if(Tools.FullFormat(message).contains(word.toLowerCase()))
							matchcount++;
					} catch (Exception e) {
						plugin.log.warning("One of the responces has an error. Please reset configuration or check settings.");
						return null;
					}
				}

				// matchcount never exceeds words.length, so this means all words matched.
				if(words.length <= matchcount) {
					return params[1];
				}

			} else { // or just special string

				if (Tools.FullFormat(message).contains(params[0].toLowerCase())) {
					return params[1];
				}
			}

		}

		// Fallback
		return null;

	}

	/**
	 * Remove a response given starting it's trigger.
	 * 
	 * @param find The string it should find to remove it.
	 * 
	 * @return true if positive, false if negative.
	 */
	public boolean removeResponse(String find) {
		for(String s : plugin.messages) {
			// Both sides are normalised, so case, _ and apostrophes are ignored. "rem hi" removes
			// the first entry whose trigger starts with "hi", such as "history".
			if (Tools.FullFormat(s).startsWith(Tools.FullFormat(find))) {
				plugin.messages.remove(s);
				// Returning right after remove() stops iteration over the modified list, which
				// would otherwise throw ConcurrentModificationException.
				return true;
			}
		}
		return false;
	}

}

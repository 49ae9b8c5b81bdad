package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's CommandSender: the console, or a player. Its messages show on the console output.
 */
public class CommandSender {

	/** Each message this sender got, in order. */
	public final List<String> messages = new ArrayList<>();
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		show(message);
	}

	/**
	 * Shows a line about this sender on the console output.
	 */
	protected void show(String line) {
		System.out.println(line);
	}
}

package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a Bukkit player, with no entity: the state that NoobResponse reads and changes.
 * Each message the player gets and each change shows on the console output.
 */
public class Player extends CommandSender {

	private final Server server;
	private double health = 20;
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean online = true;

	public Player(String name, Server server) {
		super(name);
		this.server = server;
	}

	@Override
	protected void show(String line) {
		System.out.println("[" + getName() + "] " + line);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Accepts any value, unlike Bukkit, which throws outside 0 to the max health.
		this.health = health;
		show("health set to " + health);
	}

	public double getMaxHealth() {
		return 20;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
		show("operator set to " + op);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		show("game mode set to " + gameMode);
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	/**
	 * Takes the player off the server: the kick message is the last one the player gets.
	 */
	public void kickPlayer(String message) {
		online = false;
		messages.add(message);
		show("kicked: " + message);
	}

	public boolean isOnline() {
		return online;
	}
}

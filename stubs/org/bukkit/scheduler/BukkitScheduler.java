package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: a delayed task runs once the server has ticked its delay.
 */
public class BukkitScheduler {

	private final Map<Runnable, Long> dueTicks = new LinkedHashMap<>();
	private long currentTick;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Rescheduling the same task replaces it, while Bukkit runs both.
		dueTicks.put(task, currentTick + delay);
	}

	/**
	 * Ticks once, and runs the tasks that are due.
	 */
	private void tick() {
		currentTick++;
		List<Runnable> due = new ArrayList<>();
		dueTicks.forEach((task, tick) -> {
			if (tick <= currentTick)
				due.add(task);
		});
		for (Runnable task : due) {
			dueTicks.remove(task);
			task.run();
		}
	}

	/**
	 * Ticks until no task is left.
	 */
	public void runAll() {
		while (!dueTicks.isEmpty())
			tick();
	}
}

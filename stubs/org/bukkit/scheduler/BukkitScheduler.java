/*
 * Stand-in for the Bukkit API (stubs/): repeating tasks run on the server's own thread, one tick
 * at a time.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		Runnable runnable;
		long nextTick;
		long period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** First runs after delay ticks, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.nextTick = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	public void tick() {
		tick++;
		for (Task task : tasks) {
			if (task.nextTick <= tick) {
				task.nextTick += task.period;
				task.runnable.run();
			}
		}
	}
}

/*
 * Schedules two repeating tasks on the main thread. One fills defaults for online players and then
 * saves; the other fills defaults and then rebuilds the leaderboard.
 */
package me.calvelio.pvpp;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PvPTimers {

	public static void startTimers() {
		// Periods are in ticks at 20 per second, so SaveEveryXMin 10 gives 10 × 60 × 20 = 12,000.
		// Both tasks first run after 20 ticks, and their periods are read only once, here.
		PvPPoints.getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(PvPPoints.getPlugin(),new Runnable() {		
			@Override
			public void run() {			
				for (Player iPlayer : Bukkit.getOnlinePlayers()) {
					PvPCalc.CheckPlayer(iPlayer);
				}
				PvPConfig.save();
			}
		}, 20L, ((PvPGlobals.SaveEveryXMin * 60) * 20L));
		
		PvPPoints.getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(PvPPoints.getPlugin(),new Runnable() {				
			@Override
			public void run() {	
				for (Player iPlayer : Bukkit.getOnlinePlayers()) {
					PvPCalc.CheckPlayer(iPlayer);
				}
				PvPCalc.updateLeaderboard();
			}
		}, 20L, (PvPGlobals.UpdateLeaderboardEveryXMin * 60) * 20);		
	}
	
}

/*
 * Registers Bukkit event handlers and forwards each event to the matching PvPEvents method.
 * ignoreCancelled makes Bukkit skip any event that an earlier handler has already cancelled.
 */
package me.calvelio.pvpp;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PvPPointsListener implements Listener {
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	void onPlayerJoin(PlayerJoinEvent e) {
		PvPEvents.onPlayerJoin(e);
	}
	
	/**
	 * LOWEST runs before every other handler for the same event, as it does for the death handler
	 * below.
	 */
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	void onPlayerQuit(PlayerQuitEvent e) {
		PvPEvents.onPlayerQuit(e);
	}
	
	/**
	 * MONITOR runs after every other handler, so a hit that another plugin cancels does not tag.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		PvPEvents.onEntityDamageByEntity(e);
	}
	
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onPlayerDeath(PlayerDeathEvent e) {
		PvPEvents.onPlayerDeath(e);
	}
	
}

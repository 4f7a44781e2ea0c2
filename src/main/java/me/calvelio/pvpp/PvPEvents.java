/*
 * Holds the event logic that the listener forwards to, covering join, quit, player-on-player
 * damage and death. Damage tags the victim in the CombatLog maps with the time and the attacker. A
 * death at a player's hand, or a quit while the tag is still fresh, calls RewardPoints for that
 * attacker, and both paths then clear the tag.
 */
package me.calvelio.pvpp;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PvPEvents {
	
	public static void onPlayerJoin(PlayerJoinEvent e) {
		PvPCalc.CheckPlayer(e.getPlayer());
		// Runs after CheckPlayer, so a returning player's last-online stamp is refreshed even when
		// an entry already existed.
		PvPLists.PlayerLastOnline.put(e.getPlayer().getUniqueId(), System.currentTimeMillis());
	}
	
	public static void onPlayerQuit(PlayerQuitEvent e) {
		// A logout time of 0 turns combat-log penalties off, and damage tagging stops as well.
		if (PvPGlobals.PvPLogoutTime == 0) return;
		PvPCalc.CheckPlayer(e.getPlayer());
		if (!PvPLists.CombatLogTime.containsKey(e.getPlayer().getUniqueId())) return;
		if (!PvPLists.CombatLogAttacker.containsKey(e.getPlayer().getUniqueId())) return;
		// With the default 30 seconds, a player hit at time t who quits at t+20s loses points to
		// the last attacker. One who quits at t+40s just has the stale tag cleared.
		if (PvPLists.CombatLogTime.get(e.getPlayer().getUniqueId()) + (PvPGlobals.PvPLogoutTime * 1000) < System.currentTimeMillis()) {
			PvPLists.CombatLogTime.remove(e.getPlayer().getUniqueId());
			PvPLists.CombatLogAttacker.remove(e.getPlayer().getUniqueId());
			return;
		}
		PvPCalc.RewardPoints(PvPLists.CombatLogAttacker.get(e.getPlayer().getUniqueId()), e.getPlayer().getUniqueId(), 1);
		PvPLists.CombatLogTime.remove(e.getPlayer().getUniqueId());
		PvPLists.CombatLogAttacker.remove(e.getPlayer().getUniqueId());
	}
	
	public static void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if (PvPGlobals.PvPLogoutTime == 0) return;
		if (!(e.getEntity() instanceof Player)) return;
		
		Player vPlayer = (Player) e.getEntity();
		Player aPlayer = null;
		
		if (e.getDamager() instanceof Player) {
			aPlayer = (Player) e.getDamager();
		} else if (e.getDamager() instanceof Projectile) {
			Projectile projectile = (Projectile) e.getDamager();
			if (projectile.getShooter() instanceof Player) {
				aPlayer = (Player) projectile.getShooter();
			} else {
				return;
			}
		}	else {
			return;
		}
		// Hitting yourself, for example with your own arrow, sets no tag.
		if (aPlayer == vPlayer) return;
		// Each hit overwrites the tag, so the most recent attacker gets the credit and the time
		// window restarts.
		PvPLists.CombatLogTime.put(vPlayer.getUniqueId(), System.currentTimeMillis());
		PvPLists.CombatLogAttacker.put(vPlayer.getUniqueId(), aPlayer.getUniqueId());
			
	}
	
	public static void onPlayerDeath(PlayerDeathEvent e) {
		if (!(e.getEntity().getKiller() instanceof Player)) return;
		Player vPlayer = e.getEntity();
		Player aPlayer = e.getEntity().getKiller();
		PvPCalc.CheckPlayer(vPlayer);
		PvPCalc.CheckPlayer(aPlayer);
		PvPCalc.RewardPoints(aPlayer.getUniqueId(), vPlayer.getUniqueId(), 0);
		// Clearing the tag stops a quit right after death from costing the victim points a second
		// time.
		PvPLists.CombatLogTime.remove(vPlayer.getUniqueId());
		PvPLists.CombatLogAttacker.remove(vPlayer.getUniqueId());
	}
	
}

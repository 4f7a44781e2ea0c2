/*
 * Keeps the per-player stat maps in PvPLists filled and changes them when one player kills
 * another. CheckPlayer adds default entries for a player who lacks them, and callers run it before
 * reading those maps. RewardPoints moves points from victim to attacker and counts the kill and
 * the death. updateLeaderboard turns the points map into ranks through sortByValue and is run from
 * the leaderboard timer.
 */
package me.calvelio.pvpp;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PvPCalc {
	
	/**
	 * Fills only missing entries, so calling it again changes nothing. A renamed player keeps the
	 * old stored name, while the new name is added to PlayerUUID beside the old one.
	 */
	public static void CheckPlayer(Player aPlayer) {
		if (!PvPLists.PlayerPoints.containsKey(aPlayer.getUniqueId())) {
			PvPLists.PlayerPoints.put(aPlayer.getUniqueId(), PvPGlobals.StartWithXPoints);
		}
		if (!PvPLists.PlayerKills.containsKey(aPlayer.getUniqueId())) {
			PvPLists.PlayerKills.put(aPlayer.getUniqueId(), 0L);
		}
		if (!PvPLists.PlayerDeaths.containsKey(aPlayer.getUniqueId())) {
			PvPLists.PlayerDeaths.put(aPlayer.getUniqueId(), 0L);
		}
		if (!PvPLists.PlayerLastOnline.containsKey(aPlayer.getUniqueId())) {
			PvPLists.PlayerLastOnline.put(aPlayer.getUniqueId(), System.currentTimeMillis());
		}
		if (!PvPLists.PlayerName.containsKey(aPlayer.getUniqueId())) {
			PvPLists.PlayerName.put(aPlayer.getUniqueId(), aPlayer.getName());
		}
		if (!PvPLists.PlayerUUID.containsKey(aPlayer.getName())) {
			PvPLists.PlayerUUID.put(aPlayer.getName(), aPlayer.getUniqueId());
		}
	}
	
	public static void RewardPoints(UUID aPlayerUUID, UUID vPlayerUUID, int type) {
		// Only online players can be given defaults here. For an offline UUID the maps must
		// already hold entries, since the lookups below unbox their values.
		if (Bukkit.getPlayer(aPlayerUUID) != null) CheckPlayer(Bukkit.getPlayer(aPlayerUUID));	
		if (Bukkit.getPlayer(vPlayerUUID) != null) CheckPlayer(Bukkit.getPlayer(vPlayerUUID));
		PvPLists.PlayerKills.put(aPlayerUUID, PvPLists.PlayerKills.get(aPlayerUUID) + 1);
		PvPLists.PlayerDeaths.put(vPlayerUUID, PvPLists.PlayerDeaths.get(vPlayerUUID) + 1);
		
		long aPlayerPoints = PvPLists.PlayerPoints.get(aPlayerUUID);
		long vPlayerPoints = PvPLists.PlayerPoints.get(vPlayerUUID);
		long reward = 0;
		
		// A victim with no points left gives nothing, but the kill and the death above are still
		// counted.
		if (vPlayerPoints <= 0) {
			reward = 0;
		} 
		else {
			// Treats an attacker at zero or below as 25 for the ratio only, which avoids dividing
			// by zero; the attacker's own balance is the one that gets the reward.
			if (aPlayerPoints <= 0) { 
				aPlayerPoints = 25;
			}
			double diff = (double)vPlayerPoints / aPlayerPoints;
			// Works out to 20 times the victim-to-attacker ratio plus 5. Equal points (500 against
			// 500) give 25, a victim with twice the attacker's points gives 45, and one with a
			// quarter gives 10. From a ratio of 4.75 upward the cap of 100 applies.
			reward = Math.round((diff / 25 * 100 * 5) + 5);
			if (reward < 0) {
				reward = 0;
			} else if (reward > 100) {
				reward = 100;
			}
			// Never take more points than the victim has
			if (vPlayerPoints - reward < 0) {
				// Leaves the reward equal to the victim's balance, so a reward of 25 against 10
				// points becomes 10 and the victim ends at zero.
				reward = reward - (reward - vPlayerPoints);
			}
		}
				
		PvPLists.PlayerPoints.put(aPlayerUUID, PvPLists.PlayerPoints.get(aPlayerUUID) + reward); 		
		PvPLists.PlayerPoints.put(vPlayerUUID, vPlayerPoints - reward); 			
		
		if (Bukkit.getPlayer(aPlayerUUID) != null) Bukkit.getPlayer(aPlayerUUID).sendMessage(" §1§l>§9 Earned §7" + reward + " §9PvP Points");
		if (Bukkit.getPlayer(vPlayerUUID) != null) Bukkit.getPlayer(vPlayerUUID).sendMessage(" §1§l>§9 Lost §7" + reward + " §9PvP Points");
	}
	
	public static void updateLeaderboard() {
		PvPLists.PlayerRank.clear();
		// PlayerRank is replaced by a fresh map that ranks every player in PlayerPoints, online or
		// not.
		PvPLists.PlayerRank = sortByValue(PvPLists.PlayerPoints);
		for (UUID getUUID : PvPLists.PlayerRank.keySet()) {
			// Fills the rank-to-UUID view that the leaderboard command walks from rank 1 upward.
			PvPLists.PlayerRankUUID.put(PvPLists.PlayerRank.get(getUUID), getUUID);
		}
	}
	/**
	 * Returns a LinkedHashMap whose order is highest points first and whose values are 1-based
	 * ranks. The sort is stable, so equal points keep the map's unspecified entry order and still
	 * get distinct ranks: 700, 500 and 500 become 1, 2 and 3, with the two 500s in either order.
	 */
	public static HashMap<UUID, Integer> sortByValue(HashMap<UUID, Long> map) {
		
	    // Get a list of the entries in the map
	    List<HashMap.Entry<UUID, Long>> list = new LinkedList<HashMap.Entry<UUID, Long>>(map.entrySet());

	    // Sort the list by value, highest first
	    Collections.sort(list, new Comparator<HashMap.Entry<UUID, Long>>() {
			public int compare(HashMap.Entry<UUID, Long> o1, HashMap.Entry<UUID, Long> o2) {
	    		return o2.getValue().compareTo(o1.getValue());
	    	}
	    });

	    // Loop through the sorted entries and put them in the map in order
	    HashMap<UUID, Integer> result = new LinkedHashMap<UUID, Integer>();
	    int rank = 0;
	    for (HashMap.Entry<UUID, Long> entry : list) {
	    	rank++;
	        result.put(entry.getKey(), rank);
	    }
	    return result;
	}
}

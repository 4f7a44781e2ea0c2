/*
 * Shared in-memory state, keyed by player UUID except in the two inverse maps.
 */
package me.calvelio.pvpp;

import java.util.HashMap;
import java.util.UUID;

public class PvPLists {
		
		/**
		 * Combat tags, keyed by victim: when that player was last hit by another player, and by
		 * whom.
		 */
		static HashMap<UUID, Long> CombatLogTime = new HashMap<UUID, Long>();
		static HashMap<UUID, UUID> CombatLogAttacker = new HashMap<UUID, UUID>();
		
		static HashMap<UUID, Long> PlayerPoints = new HashMap<UUID, Long>();
		static HashMap<UUID, Long> PlayerKills = new HashMap<UUID, Long>();
		static HashMap<UUID, Long> PlayerDeaths = new HashMap<UUID, Long>();
		static HashMap<UUID, Long> PlayerLastOnline = new HashMap<UUID, Long>();
		static HashMap<UUID, String> PlayerName = new HashMap<UUID, String>();
		static HashMap<String, UUID> PlayerUUID = new HashMap<String, UUID>();
		/**
		 * PlayerRank and PlayerRankUUID are filled together by updateLeaderboard.
		 */
		static HashMap<UUID, Integer> PlayerRank = new HashMap<UUID, Integer>();
		static HashMap<Integer, UUID> PlayerRankUUID = new HashMap<Integer, UUID>();
			
}

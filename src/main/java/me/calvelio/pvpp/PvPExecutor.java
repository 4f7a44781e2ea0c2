/*
 * Answers the rank, points and leaderboard commands for players. It reads the stat maps and the
 * rank maps that the leaderboard timer builds. Each call first makes sure the sender has entries,
 * then matches the command name case-insensitively.
 */
package me.calvelio.pvpp;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PvPExecutor implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {	
	
		if (!(sender instanceof Player)) {
			// Non-player senders get false, so Bukkit prints the command's usage message.
			return false;
		}
		Player player = (Player) sender;
		// Must run before the three lookups below, which unbox the map values.
		PvPCalc.CheckPlayer(player);

		long pPoints = PvPLists.PlayerPoints.get(player.getUniqueId());
		long pKills = PvPLists.PlayerKills.get(player.getUniqueId());
		long pDeaths = PvPLists.PlayerDeaths.get(player.getUniqueId());
	
		if (cmd.getName().equalsIgnoreCase("rank")) {						
			// Ranks exist only after a leaderboard update, so a player first seen since the last
			// update has no rank yet.
			if (!PvPLists.PlayerRank.containsKey(player.getUniqueId())) {		
				player.sendMessage(" §1§l>§9 Rank: §7Updates in " + PvPGlobals.UpdateLeaderboardEveryXMin + " minutes");
			}
			else {
				player.sendMessage(" §1§l>§9 Rank: §7#" + PvPLists.PlayerRank.get(player.getUniqueId()));
			}
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("points")) {	
			// K/D is rounded to two decimals: 7 kills and 3 deaths give 2.33. Zero deaths count as
			// one, so 3 kills give 3.0 and a new player 0.0.
			player.sendMessage(" §1§l>§9 Points: §7" + PvPGlobals.nf.format(pPoints) + " §9K/D: §7" + (double)Math.round(((double)pKills / Math.max(pDeaths, 1)) * 100) / 100 + " §9Kills: §7" + PvPGlobals.nf.format(pKills) + " §9Deaths: §7" + PvPGlobals.nf.format(pDeaths));
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("leaderboard")) {
			player.sendMessage(" §1§l>§9 PvP Points Leaderboard §8§omade by exampledev @ ExampleCraft§r");
			if (!PvPLists.PlayerRank.isEmpty()) {
				// Shows at most the top ten, and any rank with no UUID stored is skipped.
				for (int x = 1; x <= 10; x++) {
					UUID uuid = PvPLists.PlayerRankUUID.get(x);
					if (!(uuid == null)) {
						String name = PvPLists.PlayerName.get(uuid);
						Long points = PvPLists.PlayerPoints.get(uuid);
						player.sendMessage(" §1§l>§9 §9#" + x + " §7" + name + " §9Points: §7" + PvPGlobals.nf.format(points));
					}
				}
				return true;
			}
			else {		
				player.sendMessage(" §1§l>§9 §7Updates in " + PvPGlobals.UpdateLeaderboardEveryXMin + " minutes");
				return true;
			}
		}
		return false;
		
	}
	
}

/*
 * Moves settings and player stats between the plugin's config file and the static PvPGlobals and
 * PvPLists fields. load runs at enable: it reads each setting with a default, then copies every
 * player under Players into the maps and drops players who have been inactive too long. save
 * writes the same settings, plus every player held in PlayerPoints, back to the config and then
 * flushes the file. save runs on the save timer and at disable.
 */
package me.calvelio.pvpp;

import java.util.UUID;

import org.bukkit.Bukkit;

public class PvPConfig {
	
	public static void load() {
		/**
		 * Load configuration settings
		 */
		PvPGlobals.PvPLogoutTime = PvPPoints.getPlugin().getConfig().getInt("Settings.PvPLogoutTime", 30);
		PvPGlobals.SaveEveryXMin = PvPPoints.getPlugin().getConfig().getInt("Settings.SaveEveryXMin", 10);
		PvPGlobals.UpdateLeaderboardEveryXMin = PvPPoints.getPlugin().getConfig().getLong("Settings.UpdateLeaderboardEveryXMin", 10);
		PvPGlobals.DeleteInactiveAfterXDays = PvPPoints.getPlugin().getConfig().getInt("Settings.DeleteInactiveAfterXDays", 30);
		PvPGlobals.StartWithXPoints = PvPPoints.getPlugin().getConfig().getLong("Settings.StartWithXPoints", 500);
		// If the config has no Players section, getConfigurationSection returns null and the
		// loop's first step throws, which the catch below reports as a failed load.
		try {
			long time = System.currentTimeMillis();
			int count = 0;
			for (String getUUID : PvPPoints.getPlugin().getConfig().getConfigurationSection("Players").getKeys(false)) {
				String getName = PvPPoints.getPlugin().getConfig().getString("Players." + getUUID + ".Name", "");
				long getLastOnline = PvPPoints.getPlugin().getConfig().getLong("Players." + getUUID + ".LastOnline", 0);
				long getPoints = PvPPoints.getPlugin().getConfig().getLong("Players." + getUUID + ".Points", 0);
				long getKills = PvPPoints.getPlugin().getConfig().getLong("Players." + getUUID + ".Kills", 0);
				long getDeaths = PvPPoints.getPlugin().getConfig().getLong("Players." + getUUID + ".Deaths", 0);
				// A player is kept when last seen within the window, when currently online, or
				// when the window is 0, which turns deletion off. The window is days times
				// 86,400,000 ms, worked out in long arithmetic so large day counts don't overflow
				// int: 30 days is 2,592,000,000 ms, already above the int maximum.
				if (time < getLastOnline + (PvPGlobals.DeleteInactiveAfterXDays * 86400000L) || !(Bukkit.getPlayer(UUID.fromString(getUUID)) == null) || PvPGlobals.DeleteInactiveAfterXDays == 0) {
					PvPLists.PlayerName.put(UUID.fromString(getUUID), getName);
					// Keyed by the stored name, so if two UUIDs share a name, the one read later
					// wins this lookup.
					PvPLists.PlayerUUID.put(getName, UUID.fromString(getUUID));
					PvPLists.PlayerPoints.put(UUID.fromString(getUUID), getPoints);
					PvPLists.PlayerKills.put(UUID.fromString(getUUID), getKills);
					PvPLists.PlayerDeaths.put(UUID.fromString(getUUID), getDeaths);
					PvPLists.PlayerLastOnline.put(UUID.fromString(getUUID), getLastOnline);
					count++;
				} else {
					// Setting the path to null removes the player's section from the in-memory
					// config. The file only changes when save calls saveConfig.
					PvPPoints.getPlugin().getConfig().set("Players." + getUUID, null);
					PvPPoints.getPlugin().getServer().getConsoleSender().sendMessage(PvPGlobals.Tag + "§7Config: Deleted " + getName + " (" + getUUID + ") for being inactive");			
				}
			}
			PvPPoints.getPlugin().getServer().getConsoleSender().sendMessage(PvPGlobals.Tag + "§7Config: §aLoaded " + count + " Players");
			count = 0;					
		} catch ( NullPointerException e) {
			PvPPoints.getPlugin().getServer().getConsoleSender().sendMessage(PvPGlobals.Tag + "§7Config: §cFailed to load Players");
			e.printStackTrace();
		}
	}
	
	
	public static void save() {
		/**
		 * Save configuration settings
		 */
		PvPPoints.getPlugin().getConfig().set("Settings.PvPLogoutTime", PvPGlobals.PvPLogoutTime);
		PvPPoints.getPlugin().getConfig().set("Settings.SaveEveryXMin", PvPGlobals.SaveEveryXMin);
		PvPPoints.getPlugin().getConfig().set("Settings.UpdateLeaderboardEveryXMin", PvPGlobals.UpdateLeaderboardEveryXMin);
		PvPPoints.getPlugin().getConfig().set("Settings.DeleteInactiveAfterXDays", PvPGlobals.DeleteInactiveAfterXDays);
		PvPPoints.getPlugin().getConfig().set("Settings.StartWithXPoints", PvPGlobals.StartWithXPoints);	
		try {
			int count = 0;
			// Uses PlayerPoints as the master list, so every UUID in it needs entries in the other
			// four maps. A missing entry unboxes null and throws, and the catch then skips
			// saveConfig, so nothing reaches disk.
			for (UUID getUUID : PvPLists.PlayerPoints.keySet()) {
				String getName = PvPLists.PlayerName.get(getUUID);
				long getLastOnline = PvPLists.PlayerLastOnline.get(getUUID);
				long getPoints = PvPLists.PlayerPoints.get(getUUID);
				long getKills = PvPLists.PlayerKills.get(getUUID);
				long getDeaths = PvPLists.PlayerDeaths.get(getUUID);
				PvPPoints.getPlugin().getConfig().set("Players." + getUUID + ".Name", getName);
				PvPPoints.getPlugin().getConfig().set("Players." + getUUID + ".LastOnline", getLastOnline);
				PvPPoints.getPlugin().getConfig().set("Players." + getUUID + ".Points", getPoints);
				PvPPoints.getPlugin().getConfig().set("Players." + getUUID + ".Kills", getKills);
				PvPPoints.getPlugin().getConfig().set("Players." + getUUID + ".Deaths", getDeaths);
				count++;
			}
			PvPPoints.getPlugin().saveConfig();
			PvPPoints.getPlugin().getServer().getConsoleSender().sendMessage(PvPGlobals.Tag + "§7Config: §aSaved " + count + " Players");
		} catch ( NullPointerException e) {
			PvPPoints.getPlugin().getServer().getConsoleSender().sendMessage(PvPGlobals.Tag + "§7Config: §cFailed to save Players");
			e.printStackTrace();
		}
	}

	
}

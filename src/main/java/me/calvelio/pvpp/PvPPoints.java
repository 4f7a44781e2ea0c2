package me.calvelio.pvpp;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPPoints extends JavaPlugin {
	
	static PvPPoints plugin;
	
	/**
	 * The plugin is set first because the config load, the timers and PvPGlobals.Tag all call
	 * getPlugin.
	 */
	@Override
	public void onEnable() {
		
		/**
		 * Initialize
		 */
		plugin = this;
		
		/**
		 * Load/Save default config.yml
		 */
		plugin.getConfig().options().copyDefaults(true);
		// Writes config.yml only when the file does not exist yet.
		plugin.saveDefaultConfig();
		
		/**
		 * Load configuration settings
		 */
		PvPConfig.load();
		
		/**
		 * Start save and leaderboard timers
		 */
		PvPTimers.startTimers();
		
		/**
		 * Register commands
		 */
		Bukkit.getPluginCommand("rank").setExecutor(new PvPExecutor());
		// Separate executor instances are fine because all state is static.
		Bukkit.getPluginCommand("points").setExecutor(new PvPExecutor());
		Bukkit.getPluginCommand("leaderboard").setExecutor(new PvPExecutor());

		/**
		 * Register Bukkit events
		 */
		Bukkit.getServer().getPluginManager().registerEvents(new PvPPointsListener(), plugin);
		
	}
	
	/**
	 * Saves before the plugin is cleared, because save() goes through getPlugin.
	 */
	@Override
	public void onDisable() {
		
		/**
		 * Save configuration settings
		 */
		PvPConfig.save();
		
		/**
		 * Clear plugin instance
		 */
		plugin = null;
		
	}
	
	static PvPPoints getPlugin() {
		return plugin;
	}
	
}

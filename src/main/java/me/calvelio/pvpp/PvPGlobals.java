/*
 * Holds the plugin's settings, which PvPConfig.load overwrites, and shared message text.
 */
package me.calvelio.pvpp;

import java.text.NumberFormat;
import java.util.Locale;

public class PvPGlobals {
	
	/**
	 * The English locale groups thousands with commas, so 12345 prints as 12,345.
	 */
	static NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
	
	public static int PvPLogoutTime = 30;
	
	public static int SaveEveryXMin = 10;
	
	public static int DeleteInactiveAfterXDays = 30;
	
	public static long StartWithXPoints = 500;
	
	public static long UpdateLeaderboardEveryXMin = 10;
	
	/**
	 * Reads the plugin name when the class is first initialised, so this class must not be used
	 * before the plugin instance is set.
	 */
	public static String Tag = "§7[§9" + PvPPoints.getPlugin().getName() + "§7]§r ";
	
	public static String Title = " §1§l>§9 §lPvP Points §8§oby exampledev§r";
	
}

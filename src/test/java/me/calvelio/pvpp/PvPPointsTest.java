/*
 * Drives the PvPPoints plugin end to end through the console-driven Server from stubs/. Each test
 * may write a config.yml into a JUnit temporary folder, then starts a server that loads the
 * plugin. It plays console lines such as "join", "hit", "die", "wait" and "alice /points" and
 * checks the printed text and the saved config. Everything printed goes to one shared buffer,
 * which start and play reset first. The plugin keeps its players in static PvPLists maps that
 * outlive a server, so they are cleared before each test and again by hand before any second start
 * within a test.
 */
package me.calvelio.pvpp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays the plugin on the stand-in server (stubs/), loaded from plugin.yml into a temporary
 * folder, with the console lines of the README.
 */
class PvPPointsTest {

	/**
	 * Milliseconds in one day (24 × 60 × 60 × 1000), used to backdate LastOnline in records.
	 */
	private static final long DAY = 86400000L;

	/**
	 * JUnit makes a fresh folder for each test and it serves as the server root, so the plugin's
	 * data lands under plugins/PvPPoints/ there and no test sees another's file.
	 */
	@TempDir
	File dir;

	/**
	 * Sink for everything the server prints; start and play reset it, so each returns only the
	 * text of its own call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void clearState() {
		// These maps are static and survive a server stop, so without clearing them a later start
		// would still hold players from an earlier test or run, and "Loaded N Players" would not
		// reflect config.yml alone.
		Stream.<Map<?, ?>>of(PvPLists.CombatLogTime, PvPLists.CombatLogAttacker, PvPLists.PlayerPoints, PvPLists.PlayerKills,
				PvPLists.PlayerDeaths, PvPLists.PlayerLastOnline, PvPLists.PlayerName, PvPLists.PlayerUUID, PvPLists.PlayerRank,
				PvPLists.PlayerRankUUID).forEach(Map::clear);
	}

	/**
	 * The path the server builds from its root and the plugin name in plugin.yml.
	 */
	private File configFile() {
		return new File(dir, "plugins/PvPPoints/config.yml");
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), UTF_8);
	}

	/** Starts the server, with this config.yml when not null, and returns what it printed. */
	private String start(String config) throws Exception {
		// With null no file is written, so the plugin starts from its bundled config.yml.
		if (config != null) {
			configFile().getParentFile().mkdirs();
			Files.write(configFile().toPath(), config.getBytes(UTF_8));
		}
		out.reset();
		// A new Server for every start, so a restart within a test drops the earlier server's
		// online players and timers.
		server = new Server(dir, new PrintStream(out, true, "UTF-8"));
		server.start();
		return out.toString("UTF-8");
	}

	/** Plays the console lines and returns what they printed. */
	private String play(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			// Server.run catches errors and prints them, so a bad line shows up in the returned
			// text rather than failing the test here.
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	private static String record(String name, long lastOnline, long points, long kills, long deaths) {
		// The UUID comes from Player, which derives it from the name alone, so a record written
		// here carries the key the plugin uses for that name when it joins; record("a", t, 500, 0,
		// 0) gives "  <uuid of a>: {Name: a, LastOnline: t, Points: 500, Kills: 0, Deaths: 0}".
		return "  " + new Player(name).getUniqueId() + ": {Name: " + name + ", LastOnline: " + lastOnline + ", Points: " + points
				+ ", Kills: " + kills + ", Deaths: " + deaths + "}\n";
	}

	@Test
	void startWritesBundledConfigAndStopSavesPlayersForNextStart() throws Exception {
		assertTrue(start(null).contains("[PvPPoints] Config: Loaded 0 Players"));
		assertTrue(config().contains("StartWithXPoints: 500"));
		// From the console /points prints only the usage line, which Command prints when the
		// executor returns false.
		assertEquals("Usage: /points\n", play("/points"));
		assertEquals("alice:  > Points: 500 K/D: 0.0 Kills: 0 Deaths: 0\n", play("join alice", "alice /points"));
		// One kill leaves alice at 525 and bob at 475, and stop writes both records.
		assertTrue(play("join bob", "die bob alice", "stop").contains("[PvPPoints] Config: Saved 2 Players"));
		assertTrue(config().contains("Name: alice"));

		// With the maps empty, the second start can only learn the two players from the saved
		// config.yml.
		clearState();
		assertTrue(start(null).contains("[PvPPoints] Config: Loaded 2 Players"));
		// 525 points and K/D 1.0 (one kill, no deaths) come back from the file.
		assertTrue(play("join alice", "alice /points").startsWith("alice:  > Points: 525 K/D: 1.0 "));
		assertTrue(play("join bob", "bob /points").endsWith("Kills: 0 Deaths: 1\n"));
	}

	@Test
	void settingsTakeEffectAndRankWaitsForLeaderboard() throws Exception {
		start("Settings: {StartWithXPoints: 100, UpdateLeaderboardEveryXMin: 5}\n");
		assertTrue(play("join alice", "alice /points").startsWith("alice:  > Points: 100 "));
		// No wait line has run any timer yet, so no rank exists and the countdown shows the 5 from
		// the settings.
		assertEquals("alice:  > Rank: Updates in 5 minutes\n", play("alice /rank"));
		assertEquals("alice:  > PvP Points Leaderboard made by exampledev @ ExampleCraft\nalice:  > Updates in 5 minutes\n",
				play("alice /leaderboard"));
	}

	@Test
	void killMovesPointsFromVictimToKiller() throws Exception {
		start(null);
		// A death with no killer, as in the line after this, prints nothing and moves no points.
		assertEquals("alice:  > Earned 25 PvP Points\nbob:  > Lost 25 PvP Points\n", play("join alice", "join bob", "die bob alice"));
		assertEquals("", play("die bob"));
		play("join carl", "die carl alice");
		// 500 + 25 + 24 = 549, so the second kill earns 24, not 25.
		assertEquals("alice:  > Points: 549 K/D: 2.0 Kills: 2 Deaths: 0\n", play("alice /points"));
		assertEquals("bob:  > Points: 475 K/D: 0.0 Kills: 0 Deaths: 1\n", play("bob /points"));
	}

	@Test
	void rewardIsCappedAndNeverMoreThanVictimHas() throws Exception {
		// Every LastOnline is now, so no record counts as inactive.
		start("Players:\n" + record("a", System.currentTimeMillis(), 500, 0, 0) + record("v", System.currentTimeMillis(), 2400, 7, 2)
				+ record("c", System.currentTimeMillis(), 10, 0, 0) + record("d", System.currentTimeMillis(), 10, 0, 0)
				+ record("z", System.currentTimeMillis(), 0, 0, 0) + record("e", System.currentTimeMillis(), 500, 0, 0));
		play("join a", "join v", "join c", "join d", "join z", "join e");
		// v holds 2,400, yet a earns only 100, the cap.
		assertEquals("a:  > Earned 100 PvP Points\nv:  > Lost 100 PvP Points\n", play("die v a"));
		// 2,400 − 100 = 2,300, printed with a grouping comma; K/D is 7 kills over 3 deaths = 2.33.
		assertEquals("v:  > Points: 2,300 K/D: 2.33 Kills: 7 Deaths: 3\n", play("v /points"));
		// d holds only 10, so c earns 10 and d falls to 0.
		assertTrue(play("die d c").startsWith("c:  > Earned 10 PvP Points\n"));
		// d now holds 0, so the same kill earns 0.
		assertTrue(play("die d c").startsWith("c:  > Earned 0 PvP Points\n"));
		// A killer with 0 points still earns the full 100 from a victim holding 500.
		assertEquals("z:  > Earned 100 PvP Points\ne:  > Lost 100 PvP Points\n", play("die e z"));
		assertTrue(play("z /points", "e /points").matches("z:  > Points: 100 .*\ne:  > Points: 400 .*\n"));
	}

	@Test
	void quitSoonAfterPlayerHitCountsAsKill() throws Exception {
		start(null);
		play("join a", "join v");
		// The hit tags v, and quitting right after it is paid out like a kill by a.
		assertEquals("a:  > Earned 25 PvP Points\nv:  > Lost 25 PvP Points\n", play("hit a v", "quit v"));
		// A projectile's shooter counts as the attacker.
		assertTrue(play("join v", "shoot a v", "quit v").startsWith("a:  > Earned "));
		// Shooting oneself tags nothing, so the quit costs nothing.
		assertEquals("", play("join v", "shoot v v", "quit v"));
		// Only the two death lines print, so a quit after the tagged player has already died pays
		// out nothing more.
		assertEquals(2, play("join v", "hit a v", "die v a", "quit v").split("\n").length);
	}

	@Test
	void staleTagAndLogoutTimeZeroGiveNoPenalty() throws Exception {
		start("Settings: {PvPLogoutTime: 1}\n");
		// With a logout time of 1 and a 2-second wait before quitting, the tag has lapsed and no
		// one earns points.
		assertFalse(play("join a", "join v", "hit a v", "wait 2", "quit v").contains("Earned"));
		play("stop");

		clearState();
		start("Settings: {PvPLogoutTime: 0}\n");
		// With a logout time of 0 a quit right after a hit pays out nothing.
		assertEquals("", play("join a", "join v", "hit a v", "quit v"));
	}

	@Test
	void timersRankPlayersAndSaveThem() throws Exception {
		start(null);
		play("join a", "join b", "die b a", "join c");
		// wait 2 runs 40 ticks, and within them the save timer writes all three players.
		assertTrue(play("wait 2").contains("[PvPPoints] Config: Saved 3 Players"));
		assertTrue(config().contains("Points: 525"));
		// The ranking timer also ran during the wait, and b's 475 is the lowest of three.
		assertEquals("b:  > Rank: #3\n", play("b /rank"));
		// Ordered by points, highest first: a 525, c 500, b 475.
		assertEquals("a:  > PvP Points Leaderboard made by exampledev @ ExampleCraft\na:  > #1 a Points: 525\n"
				+ "a:  > #2 c Points: 500\na:  > #3 b Points: 475\n", play("a /leaderboard"));
	}

	@Test
	void inactiveRecordsAreDroppedAtStartAndJoinKeepsARecordActive() throws Exception {
		long now = System.currentTimeMillis();
		// Both records are 20 days old.
		String players = "Players:\n" + record("old", now - 20 * DAY, 500, 0, 0) + record("back", now - 20 * DAY, 500, 0, 0);
		// With 0 neither record is dropped and both load.
		assertTrue(start("Settings: {DeleteInactiveAfterXDays: 0}\n" + players).contains("Loaded 2 Players"));
		// Joining refreshes back's LastOnline, which stop writes to the file.
		play("join back", "stop");

		clearState();
		// The same file with a 10-day limit: old, 20 days idle, is dropped, while back, refreshed
		// by its join, stays.
		String output = start(config().replace("DeleteInactiveAfterXDays: 0", "DeleteInactiveAfterXDays: 10"));
		assertTrue(output.contains("[PvPPoints] Config: Deleted old (" + new Player("old").getUniqueId() + ") for being inactive"));
		assertTrue(output.contains("Loaded 1 Players"));
		play("stop");
		// The dropped record is not written back at stop.
		assertFalse(config().contains("Name: old"));
	}
}

/*
 * Stand-in for a Minecraft server (stubs/), not a real one: it loads the plugin from plugin.yml
 * on the class path as a server loads a plugin jar, runs its timers at 20 ticks a second, and
 * plays it from a small console, one line at a time (see README.md).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File root;
	private final PrintStream out;
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = this::print;
	private JavaPlugin plugin;

	/** A server whose plugins keep their data under root/plugins/. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		// Unlike Bukkit.setServer, which throws once a server is set, each new Server here
		// silently replaces the previous one.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		do {
			line = in.readLine();
		} while (server.run(line == null ? "stop" : line));
	}

	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new Command(command.getKey(), (String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins/" + name));
		plugin.onEnable();
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(console, words, 0);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words, 1);
			} else if (words[0].equals("join") && words.length == 2 && !online.containsKey(words[1])) {
				Player player = new Player(words[1]);
				online.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit") && words.length == 2) {
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				online.remove(words[1]);
			} else if (words[0].equals("hit") && words.length == 3) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
			} else if (words[0].equals("shoot") && words.length == 3) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(new Projectile(player(words[1])), player(words[2])));
			} else if (words[0].equals("die") && (words.length == 2 || words.length == 3)) {
				Player victim = player(words[1]);
				victim.setKiller(words.length == 3 ? player(words[2]) : null);
				pluginManager.callEvent(new PlayerDeathEvent(victim));
			} else if (words[0].equals("wait") && words.length == 2) {
				for (long tick = Long.parseLong(words[1]) * 20; tick > 0; tick--) {
					Thread.sleep(50);
					// Timers advance only while a wait line runs, 20 ticks per second, on the
					// console thread, unlike a real server, which ticks continuously.
					scheduler.tick();
				}
			} else if (words[0].equals("stop") && words.length == 1) {
				plugin.onDisable();
				return false;
			} else if (!line.trim().isEmpty()) {
				out.println("Cannot read: " + line);
			}
		} catch (Exception e) {
			out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
		}
		return true;
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			throw new IllegalArgumentException("unknown command " + label);
		}
		command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	private Player player(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** Prints a message without its colour codes. */
	public void print(String message) {
		out.println(message.replaceAll("§.", ""));
	}

	public Player getPlayer(UUID id) {
		for (Player player : online.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}

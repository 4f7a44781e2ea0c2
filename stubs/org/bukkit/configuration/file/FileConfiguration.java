/*
 * Stand-in for the Bukkit API (stubs/): a config.yml read and written with SnakeYAML, with the
 * plugin's bundled config.yml as its defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads a YAML map plus a defaults map; copyDefaults(true) merges missing keys in recursively, and
 * save writes block-style YAML.
 */
public class FileConfiguration extends ConfigurationSection {

	public class Options {

		/** With true, fills the keys the config lacks from the defaults. */
		public Options copyDefaults(boolean value) {
			if (value) {
				copy(defaults, map);
			}
			return this;
		}
	}

	private final Map<String, Object> defaults;

	public FileConfiguration(File file, URL defaults) {
		super(file.exists() ? read(file.toPath().toUri().toString()) : new LinkedHashMap<String, Object>());
		this.defaults = defaults == null ? new LinkedHashMap<String, Object>() : read(defaults.toString());
	}

	private static Map<String, Object> read(String url) {
		try (InputStream in = new URL(url).openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object have = to.get(entry.getKey());
			if (have == null) {
				to.put(entry.getKey(), entry.getValue());
			} else if (have instanceof Map && entry.getValue() instanceof Map) {
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) have);
			}
		}
	}

	public Options options() {
		return new Options();
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		} catch (IOException e) {
			// Here failures surface as UncheckedIOException, whereas Bukkit's save(File) throws a
			// checked IOException.
			throw new UncheckedIOException(e);
		}
	}
}

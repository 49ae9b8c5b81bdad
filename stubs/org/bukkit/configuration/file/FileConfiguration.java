package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's file configuration: a YAML file, read and written with SnakeYAML, with defaults.
 * Dotted paths such as settings.chat_tag reach into sections.
 */
@SuppressWarnings("unchecked")
public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	/**
	 * Reads the file, if there is one.
	 * 
	 * @param file The YAML file.
	 * @param defaults The YAML that gives the defaults.
	 */
	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		Map<String, Object> values = null;
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			values = new Yaml().load(reader);
		} catch (IOException e) {
			// no file yet
		}
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Copies each default that the file lacks into it.
	 */
	public FileConfiguration copyDefaults(boolean value) {
		if (value)
			copy(defaults, values);
		return this;
	}

	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map)
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) to.computeIfAbsent(entry.getKey(), key -> new LinkedHashMap<>()));
			else
				to.putIfAbsent(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Finds the value at a dotted path in the file, else in the defaults.
	 */
	private Object get(String path) {
		for (Object section : new Object[] { values, defaults }) {
			for (String key : path.split("\\."))
				section = section instanceof Map ? ((Map<String, Object>) section).get(key) : null;
			if (section != null)
				return section;
		}
		return null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List)
			for (Object item : (List<Object>) get(path))
				list.add(item.toString());
		return list;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		// A null is stored and saved, unlike Bukkit, which removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * Writes the values to the file, in YAML's block style.
	 */
	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a plug-in's YAML config, read by dotted paths, with the jar's config.yml as its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final Options options = new Options();
	private boolean copyDefaults;

	public class Options {

		/** When set, saving writes every default key that the values lack. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** Reads the file where it exists, and the defaults from the given resource where there is one. */
	public FileConfiguration(File file, URL defaultsResource) throws IOException {
		values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
		defaults = defaultsResource != null ? read(defaultsResource.openStream()) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			Map<String, Object> map = new Yaml().load(in);
			return map != null ? map : new LinkedHashMap<String, Object>();
		}
	}

	public Options options() {
		return options;
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** The value at the path, or the default there when the config has none. */
	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** The text of whatever value stands at the path. */
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map) {
				to.putIfAbsent(entry.getKey(), new LinkedHashMap<String, Object>());
				if (to.get(entry.getKey()) instanceof Map) {
					copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) to.get(entry.getKey()));
				}
			} else {
				to.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			copy(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, out);
		}
	}
}

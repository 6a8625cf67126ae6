/* Stand-in for the Bukkit API (not the real one): only the members that RandomDrops and the stand-in server call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values in nested sections, reached by dotted paths such as "Mobs.Blaze". A value missing here is
 * read from the defaults.
 */
public abstract class FileConfiguration {

	/** Each section is a map from key to value or to the map of a nested section. */
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	public static class Options {

		private boolean copyDefaults;

		/** With copyDefaults on, save writes each default whose path the values lack. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		Map<String, Object> section = defaults.values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = asSection(section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>()));
		}
		section.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Any value as its text, so an amount of 5 reads "5"; null when the path has none. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(options.copyDefaults && defaults != null ? merged(values, defaults.values) : values), StandardCharsets.UTF_8);
	}

	protected abstract String saveToString(Map<String, Object> sections);

	/** The values with each default they lack copied in, section by section. */
	private static Map<String, Object> merged(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> result = new LinkedHashMap<>(values);
		defaults.forEach((key, value) -> {
			Object own = result.get(key);
			if (own == null) {
				result.put(key, value instanceof Map ? merged(new LinkedHashMap<>(), asSection(value)) : value);
			} else if (own instanceof Map && value instanceof Map) {
				result.put(key, merged(asSection(own), asSection(value)));
			}
		});
		return result;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asSection(Object value) {
		return (Map<String, Object>) value;
	}
}

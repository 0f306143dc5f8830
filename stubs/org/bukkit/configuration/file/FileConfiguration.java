// Stand-in for Bukkit's YAML configuration, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends HashMap<String, Object> {
	public void load(InputStream in) {
		putAll(new Yaml().load(in));
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyHeader(boolean copy) {
	}

	/**
	 * Missing paths throw here, where Bukkit returns 0, false or an empty list.
	 */
	public int getInt(String path) {
		return ((Number) get(path)).intValue();
	}

	public double getDouble(String path) {
		return ((Number) get(path)).doubleValue();
	}

	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	@SuppressWarnings("unchecked")
	public List<Integer> getIntegerList(String path) {
		return (List<Integer>) get(path);
	}
}

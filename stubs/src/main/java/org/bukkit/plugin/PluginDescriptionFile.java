// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	/** A block such as commands or permissions: each entry's name with its settings. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getSection(String key) {
		Object section = yaml.get(key);
		return section instanceof Map ? (Map<String, Map<String, Object>>) section : Collections.<String, Map<String, Object>>emptyMap();
	}
}

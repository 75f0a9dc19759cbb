// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: loads plug-ins as a server does, keeps their permission defaults and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in in a jar (or a folder of classes) by its plugin.yml and creates its main class. */
	public void loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL resource = loader.findResource("plugin.yml");
		if (resource == null) {
			throw new IOException(file + " holds no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = resource.openStream()) {
			description = new PluginDescriptionFile(new Yaml().<Map<String, Object>>load(in));
		}
		for (Map.Entry<String, Map<String, Object>> permission : description.getSection("permissions").entrySet()) {
			Object byDefault = permission.getValue() != null ? permission.getValue().get("default") : null;
			permissionDefaults.put(permission.getKey(), byDefault != null ? byDefault.toString() : "op");
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(server.getFolder(), "plugins/" + description.getName()), loader);
		plugins.add(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/** true, false, op or not op; op for a permission that no plugin.yml declares. */
	public String getPermissionDefault(String permission) {
		String byDefault = permissionDefaults.get(permission);
		return byDefault != null ? byDefault : "op";
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	/** Passes the event to each handler of its type; a handler's failure is printed and the rest go on. */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					server.report(e.getCause() != null ? e.getCause() : e);
				}
			}
		}
	}
}

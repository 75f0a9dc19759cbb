// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the player on the stand-in server, whose messages, sounds and menus are shown on the console.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;

/**
 * A class built directly here, where Bukkit's Player is an interface.
 */
public class Player implements HumanEntity {

	private final Server server;
	private final String name;
	private final Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private Inventory openInventory;
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** A permission set for this player decides; else an op has every one, and otherwise plugin.yml's default. */
	@Override
	public boolean hasPermission(String permission) {
		if (permissions.containsKey(permission)) {
			return permissions.get(permission);
		}
		String byDefault = server.getPluginManager().getPermissionDefault(permission);
		// Unlike Bukkit, an op passes here even where the default is false or not op.
		return op || byDefault.equals("true") || byDefault.equals("not op");
	}

	public void setPermission(String permission, boolean value) {
		permissions.put(permission, value);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored, unlike Bukkit.
		server.print("[" + name + "] hears " + sound);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		StringBuilder text = new StringBuilder("[" + name + "] sees the menu \"" + inventory.getTitle() + "\":");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				text.append("\n  slot ").append(slot).append(": ").append(inventory.getItem(slot));
			}
		}
		server.print(text.toString());
	}

	public void closeInventory() {
		openInventory = null;
		server.print("[" + name + "] closes the menu");
	}
}

// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: how a slot is clicked.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, CREATIVE
}

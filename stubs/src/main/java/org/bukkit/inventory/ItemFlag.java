// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the item flags that the plug-ins add.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}

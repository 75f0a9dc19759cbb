// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}

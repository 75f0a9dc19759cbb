// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the particles that the plug-ins spawn.
package org.bukkit;

public enum Particle {
	FLAME
}

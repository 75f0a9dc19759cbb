// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the sounds that the plug-ins play.
package org.bukkit;

public enum Sound {
	ENTITY_EXPERIENCE_ORB_PICKUP
}

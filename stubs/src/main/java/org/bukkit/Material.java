// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the materials that the plug-ins name.
package org.bukkit;

public enum Material {
	AIR, ARROW, COMPASS, STONE,
	COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, LAPIS_ORE, REDSTONE_ORE, QUARTZ_ORE, EMERALD_ORE,
	COAL_BLOCK, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, LAPIS_BLOCK, REDSTONE_BLOCK, QUARTZ_BLOCK, EMERALD_BLOCK
}

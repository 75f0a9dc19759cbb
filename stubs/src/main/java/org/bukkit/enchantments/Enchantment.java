// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: the enchantments that the plug-ins add.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_INFINITE
}

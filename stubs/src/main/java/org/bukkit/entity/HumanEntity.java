// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a human in the world, who can be sent messages.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}

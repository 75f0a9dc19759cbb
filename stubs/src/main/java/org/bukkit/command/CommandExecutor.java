// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: what runs a command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

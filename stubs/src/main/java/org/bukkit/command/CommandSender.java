// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: whoever types a command: the console or a player.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}

// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a command that plugin.yml declares.
package org.bukkit.command;

public class Command {

	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}

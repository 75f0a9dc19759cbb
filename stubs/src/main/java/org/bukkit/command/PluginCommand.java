// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a plug-in's command, run by its executor (the plug-in itself until one is set).
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String usage, CommandExecutor owner) {
		super(usage);
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the command; when the executor returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && getUsage() != null) {
			sender.sendMessage(getUsage());
		}
	}
}

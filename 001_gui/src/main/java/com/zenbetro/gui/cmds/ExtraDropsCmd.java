package com.zenbetro.gui.cmds;

import com.zenbetro.gui.ExtraDrops;
import com.zenbetro.gui.Ref;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Handles /extradrops. It returns true on every path, so Bukkit never prints the command's usage
 * text.
 */
public class ExtraDropsCmd implements CommandExecutor {

	//Creating the reference (Ref).
	private Ref r = new Ref();
	
	//When performing the command "/extradrops ..." This is where is is executed.
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Exactly three arguments are required, and any other count gets the syntax message.
		if (args.length == 3) {
			
			//if the command sender does not have permission for this command then executing is blocked.
			if (!sender.hasPermission("extradrops.command.extradrops")) {
				r.sendConsoleWithPrefix(ChatColor.RED + "You do not have access to this command.", sender);
				return true;
			}
			
			//Getting the file configuration.
			FileConfiguration config = ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig();
			
			//setpercent
			if (args[0].equalsIgnoreCase("setpercent")) {
				
				//If the argument in the command for the percent of chance to drop ore is not an int then the executing will be blocked. 
				if (r.isNumeric(args[2])) {
					// The value is stored as parsed, and no range check is made here.
					int percent = Integer.parseInt(args[2]);
					// Matching here is case-sensitive, unlike setactivated, so "Coal" falls to the
					// default message.
					switch (args[1]) {
						case "coal":
							config.set("extradrops.coalore.percent", percent);
							break;
						case "iron":
							config.set("extradrops.ironore.percent", percent);
							break;
						case "gold":
							config.set("extradrops.goldore.percent", percent);
							break;
						case "diamond":
							config.set("extradrops.diamondore.percent", percent);
							break;
						case "lapis":
							config.set("extradrops.lapisore.percent", percent);
							break;
						case "redstone":
							config.set("extradrops.redstoneore.percent", percent);
							break;
						case "quartz":
							config.set("extradrops.quartzore.percent", percent);
							break;
						case "emerald":
							config.set("extradrops.emeraldore.percent", percent);
							break;
						// This returns before saveConfig, so an unknown material leaves the file
						// untouched.
						default:
							sender.sendMessage(r.prefix + "Choose one material to extradrops. (Like coal, iron, redstone)."); //If the specified ore material is not registered in the command the executing will be blocked.
							return true;			
					}
					ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
					sender.sendMessage(r.prefix + "The percent of " + ChatColor.BLUE + args[1] + ChatColor.RESET + " extradropping has been set to " + ChatColor.BLUE + args[2] + "%" + ChatColor.RESET + "."); //Success message when using the command and this will be sent to the command sender.
				} else {
					sender.sendMessage(r.prefix + "Please use a number instead of a string of text.");
					return true;
				}
				
				
			}
			
			//setactivated
			else if (args[0].equalsIgnoreCase("setactivated")) {
				
				//If the argument in the command for the activation of the ore is not an true/false the executing will be blocked. 
				if (args[2].toLowerCase().equals("true") || args[2].toLowerCase().equals("false")) {
					
					//If the activation is correct then it will perform.
					switch (args[1].toLowerCase()) {
						case "coal":
							// The value is stored as the typed string, so "TRUE" is saved as
							// "TRUE" and not as a boolean.
							config.set("extradrops.coalore.activated", args[2]);
							break;
						case "iron":
							config.set("extradrops.ironore.activated", args[2]);
							break;
						case "gold":
							config.set("extradrops.goldore.activated", args[2]);
							break;
						case "diamond":
							config.set("extradrops.diamondore.activated", args[2]);
							break;
						case "lapis":
							config.set("extradrops.lapisore.activated", args[2]);
							break;
						case "redstone":
							config.set("extradrops.redstoneore.activated", args[2]);
							break;
						case "quartz":
							config.set("extradrops.quartzore.activated", args[2]);
							break;
						case "emerald":
							config.set("extradrops.emeraldore.activated", args[2]);
							break;
						default:
							sender.sendMessage(r.prefix + "Choose one material to extradrops. (Like coal, iron, redstone).");
							return true;
					}
					// A known material is saved without a reply.
					ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				} else {
					sender.sendMessage(r.prefix + "Please choose either true or false.");
					return true;
				}
				
			}
			
		}
		
		//If the length of the arguments are not proper the syntax will be shown to the command sender.
		else {
			sender.sendMessage(r.prefix + "Wrong syntax. Please use: /extradrops <setpercent/setactivated> <materialtype> <true/false/percent>");
			return true;	
		}
		
		// Three arguments with an unknown first word also end here and get no reply.
		return true;
	}

}

/*
 * Lets a server operator change per-ore extra-drop settings through two commands. onEnable
 * registers an Events listener and writes the default config to disk. onCommand then does one of
 * two things. It can edit an extradrops.<ore>ore.percent or .activated key and save the config at
 * once. Or it opens a one-row chest menu of ore items for a player. Short material names such as
 * iron or emerald map to the keys, so iron becomes extradrops.ironore.
 */
package com.zenbetro.gui;

import java.util.List;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the plugin entry point, but the events are handled by a separate Events instance
 * registered in onEnable.
 */
public class ExtraDrops extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = Logger.getLogger("Minecraft");
		logger.info(pdfFile.getName() + " has been enabled!");

		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Events(), this);
		FileConfiguration config = this.getConfig();
		// copyDefaults(true) merges the plugin's default values into the loaded config. saveConfig
		// then writes them out, so every default key is on disk from the first start.
		config.options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = Logger.getLogger("Minecraft");
		logger.info(pdfFile.getName() + " has been disabled.");
	}

	private Ref ref = new Ref();

	/**
	 * Always returns true, so Bukkit never prints the command's usage text. A three-argument call
	 * whose first argument is neither setpercent nor setactivated falls through both branches and
	 * does nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		/* Extradrops command */
		if (commandLabel.equalsIgnoreCase("extradrops")) {

			// Checking the count first makes it safe to read args[0] to args[2] below.
			if (args.length != 3) {

				sender.sendMessage(ref.prefix
						+ "Wrong syntax. Please use: /extradrops <setpercent/setactivated> <materialtype> <true/false/percent>");
				return true;

			} else if (args[0].equalsIgnoreCase("setpercent")) {

				if (!ref.isNumeric(args[2])) {

					sender.sendMessage(ref.prefix + "Please use a number instead of a string of text.");
					return true;
				}
				// For example, /extradrops setpercent diamond 25 stores 25 under
				// extradrops.diamondore.percent and reports "25%".
				int num = Integer.parseInt(args[2]);

				// Matching here is case-sensitive, so Diamond reaches the default branch and
				// nothing is saved.
				switch (args[1]) {

					case "diamond":

						getConfig().set("extradrops.diamondore.percent", num);
						break;

					case "lapis":

						getConfig().set("extradrops.lapisore.percent", num);
						break;

					case "coal":

						getConfig().set("extradrops.coalore.percent", num);
						break;

					case "iron":

						getConfig().set("extradrops.ironore.percent", num);
						break;

					case "gold":

						getConfig().set("extradrops.goldore.percent", num);
						break;

					case "redstone":

						getConfig().set("extradrops.redstoneore.percent", num);
						break;

					case "quartz":

						getConfig().set("extradrops.quartzore.percent", num);
						break;

					case "emerald":

						getConfig().set("extradrops.emeraldore.percent", num);
						break;

					default:
						sender.sendMessage(ref.prefix + "Choose one material to extradrops. (Like coal, iron, redstone).");

						return true;

				}

				saveConfig();

				sender.sendMessage(ref.prefix + "The percent of " + ChatColor.BLUE + args[1] + ChatColor.RESET
						+ " extradropping has been set to " + ChatColor.BLUE + args[2] + "%" + ChatColor.RESET + ".");

				return true;

			} else if (args[0].equalsIgnoreCase("setactivated")) {

				// Either letter case passes this check, but the cases below store args[2]
				// unchanged as a string, so TRUE is saved as the text TRUE.
				if (!args[2].toLowerCase().equals("true") && !args[2].toLowerCase().equals("false")) {
					sender.sendMessage(ref.prefix + "Please choose either true or false.");
					return true;
				}

				// Unlike setpercent, the material is lowercased here.
				switch (args[1].toLowerCase()) {

					case "iron":

						getConfig().set("extradrops.ironore.activated", args[2]);
						break;

					case "diamond":

						getConfig().set("extradrops.diamondore.activated", args[2]);
						break;

					case "gold":

						getConfig().set("extradrops.goldore.activated", args[2]);
						break;

					case "coal":

						getConfig().set("extradrops.coalore.activated", args[2]);
						break;

					case "lapis":

						getConfig().set("extradrops.lapisore.activated", args[2]);
						break;

					case "redstone":

						getConfig().set("extradrops.redstoneore.activated", args[2]);
						break;

					case "quartz":

						getConfig().set("extradrops.quartzore.activated", args[2]);
						break;

					case "emerald":

						getConfig().set("extradrops.emeraldore.activated", args[2]);
						break;

					default:
						sender.sendMessage(ref.prefix + "Choose one material to extradrops. (Like coal, iron, redstone).");

						return true;

				}

				// Success sends no confirmation message, unlike setpercent.
				saveConfig();
				return true;
			}
		}

		/* Extradrops GUI command */
		if (commandLabel.equalsIgnoreCase("extradropsgui")) {

			// openInventory needs a Player, so the console and command blocks are turned away
			// here.
			if (!(sender instanceof Player)) {

				ref.sendConsoleWithPrefix("You must be a player to execute that command!", sender);
				return true;
			}

			// Nine slots make a single row. A null holder means no block or entity owns the menu.
			Inventory inv = Bukkit.createInventory(null, 9,
							ChatColor.BLUE + "Choose material");
			// The same lore list is passed for all eight items.
			List<String> lore = ref.singleList("CLICK HERE!");
			Player p = (Player) sender;

			inv.setItem(0, ref.materialToItemStack(Material.COAL_ORE, lore, "&eChange coal ore config"));
			inv.setItem(1, ref.materialToItemStack(Material.IRON_ORE, lore, "&eChange iron ore config"));
			inv.setItem(2, ref.materialToItemStack(Material.GOLD_ORE, lore, "&eChange gold ore config"));
			inv.setItem(3, ref.materialToItemStack(Material.DIAMOND_ORE, lore, "&eChange diamond ore config"));
			// Slot 4 stays empty, which leaves four ores on each side of the row.
			inv.setItem(5, ref.materialToItemStack(Material.LAPIS_ORE, lore, "&eChange lapis ore config"));
			inv.setItem(6, ref.materialToItemStack(Material.REDSTONE_ORE, lore, "&eChange redstone ore config"));
			inv.setItem(7, ref.materialToItemStack(Material.QUARTZ_ORE, lore, "&eChange quartz ore config"));
			inv.setItem(8, ref.materialToItemStack(Material.EMERALD_ORE, lore, "&eChange emerald ore config"));

			p.openInventory(inv);
		}
		// Also reached for labels that match neither command.
		return true;
	}
}

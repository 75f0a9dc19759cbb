/*
 * Bukkit plugin that lets players switch bonus ore drops on or off from a chest menu and applies
 * them when ore is mined. When the plugin is enabled it registers itself as the event listener and
 * saves its config. The extradrops command builds a one-row menu, records it in a weak set and
 * opens it. Clicks inside a recorded menu write the extradrops.activated flag and save the config.
 * Block breaks in survival read that flag, which defaults to true, and randomly cancel an ore
 * break, putting the matching storage block in its place.
 */
package com.zenbetro.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.Random;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EssentialsGUI extends JavaPlugin implements Listener {

	EssentialsGUI plugin;

	/**
	 * Holds only the menus this plugin built, so the click handler can ignore other inventories
	 * that hold look-alike items. Because the keys are weak, a menu can drop out once nothing else
	 * refers to the inventory, so no explicit removal is needed.
	 */
	private final Set<Inventory> menus = Collections.newSetFromMap(new WeakHashMap<Inventory, Boolean>());

	@Override
	public void onEnable() {

		PluginDescriptionFile pdfFile = getDescription();
		Logger logger = Logger.getLogger("Minecraft");
		logger.info(pdfFile.getName() + " has been enabled!");
		PluginManager pm = this.getServer().getPluginManager();
		// Without this registration neither onBlockBreak nor onInventoryClick would receive any
		// events.
		pm.registerEvents(this, this);

		FileConfiguration config = this.getConfig();
		// copyDefaults merges any bundled default values into the loaded config, and saveConfig
		// writes the result to disk so the file exists after the first start.
		config.options().copyDefaults(true);
		saveConfig();

	}

	@Override
	public void onDisable() {

		PluginDescriptionFile pdfFile = getDescription();
		Logger logger = Logger.getLogger("Minecraft");
		logger.info(pdfFile.getName() + " has been disabled.");

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Compares the label the sender typed, ignoring case. Any other label returns false, which
		// Bukkit answers with the command's usage text.
		if (commandLabel.equalsIgnoreCase("extradrops")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "You must be a player to execute that command!");
				// Console and other non-player senders cannot open an inventory, so they get only
				// the error message.
				return false;
			}
			Player p = (Player) sender;
			// A null holder and size 9 make a single-row menu. The two buttons go in slots 3 and
			// 5, one on each side of the middle slot 4.
			Inventory inv = Bukkit.createInventory(null, 9, ChatColor.GREEN + "Choose one!");
			ItemStack setToTrue = new ItemStack(Material.EMERALD_BLOCK);
			ItemStack setToFalse = new ItemStack(Material.REDSTONE_BLOCK);
			ItemMeta setToTrueM = setToTrue.getItemMeta();
			ItemMeta setToFalseM = setToFalse.getItemMeta();
			setToTrueM.setDisplayName(ChatColor.GREEN + "TURN ON");
			setToFalseM.setDisplayName(ChatColor.RED + "TURN OFF");
			List<String> sttLoreList = new ArrayList<String>();
			List<String> stfLoreList = new ArrayList<String>();
			// The lore is not only cosmetic: onInventoryClick ignores a button whose meta has no
			// lore.
			sttLoreList.add("Sets extradrops to true.");
			stfLoreList.add("Sets extradrops to false.");
			setToTrueM.setLore(sttLoreList);
			setToFalseM.setLore(stfLoreList);
			setToTrue.setItemMeta(setToTrueM);
			setToFalse.setItemMeta(setToFalseM);
			inv.setItem(3, setToTrue);
			inv.setItem(5, setToFalse);
			// The menu is recorded before it opens, so the first click in it already passes the
			// menus.contains check.
			menus.add(inv);
			p.openInventory(inv);
			return true;

		}
		return false;

	}

	/**
	 * Arguments are (max, min): nextInt(maxValue) gives 0 to maxValue-1, and minValue is added to
	 * that. For example randomInt(20, 1) returns 1 to 20, so testing for 1 succeeds with chance
	 * 1/20. maxValue must be positive, or nextInt throws IllegalArgumentException. A new Random is
	 * made on each call.
	 */
	public int randomInt(int maxValue, int minValue) {

		return new Random().nextInt(maxValue) + minValue;

	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {

		// Only survival breaks can trigger a bonus. Creative, adventure and spectator modes leave
		// the event untouched.
		if (!(event.getPlayer().getGameMode() == GameMode.SURVIVAL)) {
			return;
		}
		// Every ore branch reads the flag with default true, so a config without the key keeps
		// drops enabled. On a miss the branch returns and the normal break and drop go ahead.
		if (event.getBlock().getType() == Material.COAL_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				// The ore block itself is turned into the storage block, since
				// world.getBlockAt(loc) is the broken block.
				world.getBlockAt(loc).setType(Material.COAL_BLOCK);
				// Spawns 100 flame particles at the block's location as a visible cue.
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.BLACK + "coal block " + ChatColor.YELLOW + "has been generated randomly!");
				// Cancelling stops the server from finishing the break, which would otherwise
				// clear the block that was just placed and drop the ore's items.
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.IRON_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.IRON_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "An " + ChatColor.WHITE + "iron block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.GOLD_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.GOLD_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.GOLD + "gold block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.DIAMOND_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.DIAMOND_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.AQUA + "diamond block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.LAPIS_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.LAPIS_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.BLUE + "lapis block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.REDSTONE_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.REDSTONE_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.RED + "redstone block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.QUARTZ_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			int rInt = randomInt(20, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.QUARTZ_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + ChatColor.WHITE + "quartz block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		} else if (event.getBlock().getType() == Material.EMERALD_ORE && getConfig().getBoolean("extradrops.activated", true)) {
			// Emerald uses a range of 40, so the roll 1 hits with chance 1/40 (2.5%) instead of
			// 1/20 (5%).
			int rInt = randomInt(40, 1);
			if (rInt == 1) {
				Location loc = event.getBlock().getLocation();
				World world = loc.getWorld();
				event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
				world.getBlockAt(loc).setType(Material.EMERALD_BLOCK);
				world.spawnParticle(Particle.FLAME, event.getBlock().getLocation(), 100);
				event.getPlayer().sendMessage(ChatColor.YELLOW + "An " + ChatColor.GREEN + "emerald block " + ChatColor.YELLOW + "has been generated randomly!");
				event.setCancelled(true);
				return;
			} else
				return;
		}

	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// A click on an empty spot or outside the window gives a null current item, and the
		// handler does nothing.
		if (event.getCurrentItem() != null) {
			if (!(event.getCurrentItem().hasItemMeta()))
				return;
			// getClickedInventory is the inventory actually clicked, so clicks in the player's own
			// inventory below the menu are not in menus and are ignored.
			if (!menus.contains(event.getClickedInventory()))
				return;
			if (!(event.getCurrentItem().getType() == Material.AIR)) {
				// A button counts only when its material, its full display name including the
				// color code, and the presence of lore all match what onCommand built.
				if (event.getCurrentItem().getType() == Material.REDSTONE_BLOCK
						&& (event.getCurrentItem().getItemMeta().getDisplayName()
								.equalsIgnoreCase(ChatColor.RED + "TURN OFF") && (event.getCurrentItem()
										.getItemMeta().hasLore()))) {
					// Cancelling keeps the button in the menu instead of letting the player pick
					// it up.
					event.setCancelled(true);
					getConfig().set("extradrops.activated", false);
					event.getWhoClicked().sendMessage(ChatColor.YELLOW + "Extradrops has been set to" + ChatColor.RED + " false" + ChatColor.YELLOW + "!");
					// The cast assumes the clicker is a Player, since menus only open through the
					// player-only command.
					Player p = (Player) event.getWhoClicked();
					p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
					p.closeInventory();
					// onBlockBreak reads getConfig() from memory, so the new value applies at
					// once. Saving also keeps it across restarts.
					saveConfig();
					return;
				} else if (event.getCurrentItem().getType() == Material.EMERALD_BLOCK
						&& (event.getCurrentItem().getItemMeta().getDisplayName()
								.equalsIgnoreCase(ChatColor.GREEN + "TURN ON") && (event.getCurrentItem()
										.getItemMeta().hasLore()))) {
					// Mirrors the TURN OFF branch but sets the flag to true, with the same cancel,
					// close and save order.
					event.setCancelled(true);
					getConfig().set("extradrops.activated", true);
					event.getWhoClicked().sendMessage(ChatColor.YELLOW + "Extradrops has been set to" + ChatColor.GREEN + " true" + ChatColor.YELLOW + "!");
					Player p = (Player) event.getWhoClicked();
					p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
					p.closeInventory();
					saveConfig();
					return;
				}
			}
		} else
			return;

	}

}

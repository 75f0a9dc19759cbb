package com.zenbetro.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The helpers that the commands and the listener share: messages, names, menu items and the extra drop.
 */
public class Ref {

	//The start of every reply.
	public String prefix = ChatColor.GOLD + "[ExtraDrops] " + ChatColor.RESET;
	//The ore each player picked in the menu, and the players whose next chat line is a percent.
	public Map<Player, Material> playerChosenMaterial = new HashMap<Player, Material>();
	public List<Player> playerChoosePercentage = new ArrayList<Player>();

	private Random random = new Random();

	//Sends the coloured line to the server console.
	public void loggerColor(String text) {
		Bukkit.getConsoleSender().sendMessage(text);
	}

	public void sendPlayerWithPrefix(String text, Player player) {
		sendConsoleWithPrefix(text, player);
	}

	public void sendHumanEntityWithPrefix(String text, HumanEntity humanEntity) {
		sendConsoleWithPrefix(text, humanEntity);
	}

	public void sendConsoleWithPrefix(String text, CommandSender sender) {
		sender.sendMessage(prefix + text);
	}

	//True when the text reads as an int, as the callers parse it straight after.
	public boolean isNumeric(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String capitalize(String text) {
		return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	//COAL_ORE gives "coal ore".
	public String convertMaterialToUsualName(Material material) {
		return material.name().toLowerCase().replace('_', ' ');
	}

	//COAL_ORE gives "coalore", as in extradrops.coalore.percent.
	public String convertMaterialToConfigName(Material material) {
		return material.name().toLowerCase().replace("_", "");
	}

	public List<String> singleList(String text) {
		return Collections.singletonList(text);
	}

	//An item with the name (its &-codes turned into colours) and the lore.
	public ItemStack materialToItemStack(Material material, List<String> lore, String name) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	public ItemStack materialToItemStackEnchanted(Material material, List<String> lore, String name, ItemFlag flag, Enchantment enchantment, int level) {
		ItemStack item = materialToItemStack(material, lore, name);
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(enchantment, level, true);
		meta.addItemFlags(flag);
		item.setItemMeta(meta);
		return item;
	}

	//The menu after an ore is picked: the compass sets its percent, the arrow whether it is activated.
	public Inventory createChooserInv() {
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.BLUE + "Choose option");
		inv.setItem(3, materialToItemStackEnchanted(Material.COMPASS, singleList("Set the percent of extradropping."), "&eSet percent", ItemFlag.HIDE_ENCHANTS, Enchantment.ARROW_INFINITE, 1));
		inv.setItem(5, materialToItemStackEnchanted(Material.ARROW, singleList("Set whether it extradrops."), "&eSet activated", ItemFlag.HIDE_ENCHANTS, Enchantment.ARROW_INFINITE, 1));
		return inv;
	}

	//Events matches these two items by their names.
	public Inventory createBooleanInv() {
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.BLUE + "Set activated");
		inv.setItem(3, materialToItemStack(Material.EMERALD_BLOCK, singleList("Sets it to true."), ChatColor.GREEN + "TRUE"));
		inv.setItem(5, materialToItemStack(Material.REDSTONE_BLOCK, singleList("Sets it to false."), ChatColor.RED + "FALSE"));
		return inv;
	}

	//When the broken block is the ore and it is activated, a roll of 0 to 99 below its percent puts the storage block in its place.
	public void extraDropBlock(String percentPath, String activatedPath, String name, Material storageBlock, Material ore, BlockBreakEvent event) {
		if (event.getBlock().getType() != ore) return;
		FileConfiguration config = ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig();
		// The flag is read from its text, so that the typed "TRUE" of /extradrops setactivated counts too.
		if (!Boolean.parseBoolean(config.getString(activatedPath))) return;
		if (random.nextInt(100) >= config.getInt(percentPath)) return;
		Location loc = event.getBlock().getLocation();
		event.getPlayer().playSound(loc, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
		loc.getWorld().getBlockAt(loc).setType(storageBlock);
		loc.getWorld().spawnParticle(Particle.FLAME, loc, 100);
		event.getPlayer().sendMessage(ChatColor.YELLOW + "A " + name + " " + ChatColor.YELLOW + "has been generated randomly!");
		event.setCancelled(true);
	}

}

package com.zenbetro.gui.cmds;

import com.zenbetro.gui.Ref;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;

/**
 * Opens a one-row menu with one item per ore that /extradrops can configure.
 */
public class ExtraDropsGUI implements CommandExecutor {

	private Ref r = new Ref();
	
	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if ( sender instanceof Player ) { //If the sender of command is not a player then it will be blocked.
			
			Player p = (Player) sender;
			
			if (p.hasPermission("extradrops.command.extradropsgui")) { //If the sender of the command does not have the permission to use the GUI then it will be blocked.
				
				// Size 9 is a single row, and a null holder means the menu belongs to no block or
				// entity.
				Inventory inv = Bukkit.createInventory(null, 9, ChatColor.BLUE + "Choose material"); //Creating the inventory.
				// One lore list is shared by all eight items.
				List<String> loreList = r.singleList("CLICK HERE!");
				
				//Setting the item in the place where the user needs to click to see the right options.
				inv.setItem(0, r.materialToItemStackEnchanted(Material.COAL_ORE,loreList,"&eChange coal ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				// Each item gets level 1 of ARROW_INFINITE with HIDE_ENCHANTS, giving the
				// enchanted glint without listing the enchantment.
				inv.setItem(1, r.materialToItemStackEnchanted(Material.IRON_ORE,loreList,"&eChange iron ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				inv.setItem(2, r.materialToItemStackEnchanted(Material.GOLD_ORE,loreList,"&eChange gold ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				inv.setItem(3, r.materialToItemStackEnchanted(Material.DIAMOND_ORE,loreList,"&eChange diamond ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				// Slot 4, the middle one, is left empty, and the ores fill slots 0-3 and 5-8.
				inv.setItem(5, r.materialToItemStackEnchanted(Material.LAPIS_ORE,loreList,"&eChange lapis ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				inv.setItem(6, r.materialToItemStackEnchanted(Material.REDSTONE_ORE,loreList,"&eChange redstone ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				inv.setItem(7, r.materialToItemStackEnchanted(Material.QUARTZ_ORE,loreList,"&eChange quartz ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				inv.setItem(8, r.materialToItemStackEnchanted(Material.EMERALD_ORE,loreList,"&eChange emerald ore config",ItemFlag.HIDE_ENCHANTS , Enchantment.ARROW_INFINITE,1));
				
				p.openInventory(inv); //Opens the inventory
			} else {
				r.sendConsoleWithPrefix(ChatColor.RED + "You do not have access to use this command.", sender);
			}
		}
		 else {
			 r.sendConsoleWithPrefix("You must be a player to execute that command!", sender);
		}
		// This always returns true, so Bukkit never shows the usage text.
		return true;
	}
	

}

/*
 * Drives a menu for setting per-ore extra-drop options and applies those options when a block is
 * mined. Clicking an ore in one of the menus records that ore for the player in the shared Ref and
 * opens the option chooser. From the chooser, an enchanted compass closes the menu so that the
 * player's next chat message is read as a percentage. An enchanted arrow opens the TRUE/FALSE
 * menu, which writes the ore's activated flag. Both values go into the plugin config under
 * "extradrops.<ore>.", and onBlockBreak reads those same keys back through Ref.extraDropBlock.
 */
package com.zenbetro.gui;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;

public class Events implements Listener{

	
	/**
	 * This one Ref holds all per-player state shared by the three handlers: the ore chosen in the
	 * menu, and the players waiting to type a percentage.
	 */
	private Ref r = new Ref();
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Empty slots, items without lore and creative-mode clicks are skipped before any title
		// check, so ordinary inventory clicks pass through untouched.
		if(e.getCurrentItem() == null) return;
		if(e.getCurrentItem().getType() == Material.AIR) return;
		if(!e.getCurrentItem().getItemMeta().hasLore()) return;
		if(e.getClick() == ClickType.CREATIVE) return;
		String title = e.getClickedInventory().getTitle();
		// Only the three menus with these blue titles are handled; every other inventory returns
		// here, before the click is cancelled.
		if(!title.equals(ChatColor.BLUE + "Choose material") && !title.equals(ChatColor.BLUE + "Choose option") && !title.equals(ChatColor.BLUE + "Set activated")) return;
		Player p = (Player)e.getWhoClicked();
		Inventory i;
		// Cancelling stops the player from taking the menu item. Every branch below relies on this
		// being done first.
		e.setCancelled(true);
		// An ore click opens the option chooser and remembers the ore per player, since the later
		// compass and TRUE/FALSE clicks carry no ore of their own.
		switch(e.getCurrentItem().getType()){
		case COAL_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.COAL_ORE);
			break;
		case IRON_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.IRON_ORE);
			break;
		case GOLD_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.GOLD_ORE);
			break;
		case DIAMOND_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.DIAMOND_ORE);
			break;
		case LAPIS_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.LAPIS_ORE);
			break;
		case REDSTONE_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.REDSTONE_ORE);
			break;
		case EMERALD_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.EMERALD_ORE);
			break;
		case QUARTZ_ORE:
			i = r.createChooserInv();
			p.openInventory(i);
			r.playerChosenMaterial.put(p, Material.QUARTZ_ORE);
			break;
		default:break;
		}
		// Enchantment marks the control items. The compass closes the menu so the chat handler can
		// capture the typed amount, and the arrow opens the TRUE/FALSE menu.
		if(e.getCurrentItem().getItemMeta().hasEnchants()){
			switch(e.getCurrentItem().getType()){
			case COMPASS:
				r.playerChoosePercentage.add(p);
				r.sendPlayerWithPrefix("Please type the amount:", p);
				p.closeInventory();
				break;
			case ARROW:
				i = r.createBooleanInv();
				p.openInventory(i);
				break;
			default:break;
			}
		}
		// TRUE and FALSE items are recognised by their coloured display name, and the block type
		// then picks the value. Both paths need an ore recorded by an earlier ore click, otherwise
		// an error message is sent.
		if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "TRUE") || e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "FALSE")){
			if(r.playerChosenMaterial.get(p) == null){
				e.getWhoClicked().sendMessage(ChatColor.RED + "ERROR: playerChosenMaterialNull");
				return;
			}
			switch(e.getCurrentItem().getType()){
			case EMERALD_BLOCK:
				// The config path is "extradrops." plus Ref's config name for the chosen ore plus
				// ".activated". saveConfig writes the change out so it persists.
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops." + r.convertMaterialToConfigName(r.playerChosenMaterial.get(p)) + ".activated", true);
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				p.closeInventory();
				r.sendHumanEntityWithPrefix(ChatColor.BLUE + r.capitalize(r.convertMaterialToUsualName(r.playerChosenMaterial.get(p))) + ChatColor.WHITE + " has been set to " + ChatColor.BLUE + "true" + ChatColor.WHITE + ".", e.getWhoClicked());
				break;
			case REDSTONE_BLOCK:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops." + r.convertMaterialToConfigName(r.playerChosenMaterial.get(p)) + ".activated", false);
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				p.closeInventory();
				r.sendHumanEntityWithPrefix(ChatColor.BLUE + r.capitalize(r.convertMaterialToUsualName(r.playerChosenMaterial.get(p))) + ChatColor.WHITE + " has been set to " + ChatColor.BLUE + "false" + ChatColor.WHITE + ".", e.getWhoClicked());
				break;
			// Reached when an item has the TRUE or FALSE name but is neither an emerald block nor
			// a redstone block.
			default:e.getWhoClicked().sendMessage(ChatColor.RED + "ERROR: neitherPlayerChosenMaterial");break;
			}
		}
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		// Only players put into the percentage prompt by the compass are handled. Their message is
		// cancelled so it never appears in chat.
		if(r.playerChoosePercentage.contains(e.getPlayer())){
			e.setCancelled(true);
			// Invalid input ends the prompt, so the player has to click the compass again to
			// retry.
			if(!r.isNumeric(e.getMessage())){
				r.sendPlayerWithPrefix("Plase use a numeric value.", e.getPlayer());
				r.playerChoosePercentage.remove(e.getPlayer());
				return;
			}
			// Values above 99 are rejected: for example, "100" ends the prompt, while "99"
			// continues to be stored.
			if(Integer.valueOf(e.getMessage()) > 99){
				r.sendPlayerWithPrefix("Please use a value less than 100.", e.getPlayer());
				r.playerChoosePercentage.remove(e.getPlayer());
				return;
			}
			// The ore recorded by the last menu click picks the key. For COAL_ORE, typing "25"
			// stores 25 under "extradrops.coalore.percent".
			switch(r.playerChosenMaterial.get(e.getPlayer())){
			case COAL_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.coalore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case IRON_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.ironore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case GOLD_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.goldore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case DIAMOND_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.diamondore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case LAPIS_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.lapisore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case REDSTONE_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.redstoneore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case EMERALD_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.emeraldore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;
			case QUARTZ_ORE:
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).getConfig().set("extradrops.quartzore.percent", Integer.valueOf(e.getMessage()));
				ExtraDrops.getProvidingPlugin(ExtraDrops.class).saveConfig();
				break;	
			default:return;
			}
			// Removing the player only after storing the value makes their later messages reach
			// chat normally again. The confirmation echoes the text exactly as typed.
			r.playerChoosePercentage.remove(e.getPlayer());
			r.sendPlayerWithPrefix(ChatColor.BLUE + r.capitalize(r.convertMaterialToUsualName(r.playerChosenMaterial.get(e.getPlayer()))) + ChatColor.WHITE + " has been set to " + ChatColor.BLUE + e.getMessage() + ChatColor.WHITE + ".", e.getPlayer());
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		// Extra drops apply only to players in survival mode.
		if(e.getPlayer().getGameMode() != GameMode.SURVIVAL) return;
		// A player without permission gets a message only when the broken block's type name ends
		// in "_ORE", such as DIAMOND_ORE. The handler then returns either way, without cancelling
		// the break.
		if(!e.getPlayer().hasPermission("extradrops.use")){ if(e.getBlock().getType().name().endsWith("_ORE")) e.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to do that!"); return;}
		// Each ore is passed to Ref.extraDropBlock with its percent key, activated key, coloured
		// label, drop block and ore type. These keys must match the ones written by the chat and
		// menu handlers.
		r.extraDropBlock("extradrops.coalore.percent", "extradrops.coalore.activated", ChatColor.BLACK + "coal block", Material.COAL_BLOCK, Material.COAL_ORE, e);
		r.extraDropBlock("extradrops.ironore.percent", "extradrops.ironore.activated", ChatColor.WHITE + "iron block", Material.IRON_BLOCK, Material.IRON_ORE, e);
		r.extraDropBlock("extradrops.goldore.percent", "extradrops.goldore.activated", ChatColor.YELLOW + "gold block", Material.GOLD_BLOCK, Material.GOLD_ORE, e);
		r.extraDropBlock("extradrops.diamondore.percent", "extradrops.diamondore.activated", ChatColor.AQUA + "diamond block", Material.DIAMOND_BLOCK, Material.DIAMOND_ORE, e);
		r.extraDropBlock("extradrops.lapisore.percent", "extradrops.lapisore.activated", ChatColor.BLUE + "lapis block", Material.LAPIS_BLOCK, Material.LAPIS_ORE, e);
		r.extraDropBlock("extradrops.redstoneore.percent", "extradrops.redstoneore.activated", ChatColor.RED + "redstone block", Material.REDSTONE_BLOCK, Material.REDSTONE_ORE, e);
		r.extraDropBlock("extradrops.quartzore.percent", "extradrops.quartzore.activated", ChatColor.WHITE + "quartz block", Material.QUARTZ_BLOCK, Material.QUARTZ_ORE, e);
		r.extraDropBlock("extradrops.emeraldore.percent", "extradrops.emeraldore.activated", ChatColor.GREEN + "emerald block", Material.EMERALD_BLOCK, Material.EMERALD_ORE, e);
	}
	
}

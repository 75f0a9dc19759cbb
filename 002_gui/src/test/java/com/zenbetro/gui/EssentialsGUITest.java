/*
 * Drives the EssentialsGUI plug-in, whose single flag extradrops.activated turns ore drops on and
 * off: each test starts a server in a temporary folder, plays console lines through type and reads
 * the flag back from config.yml.
 */
package com.zenbetro.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collections;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in from its plugin.yml into the stand-in server and plays it from console lines. */
class EssentialsGUITest {

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(out, true));
		server.getPluginManager().loadPlugin(new File("target/classes"));
		server.start();
	}

	/** What the server prints for these lines. */
	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private String activated() throws IOException {
		return new FileConfiguration(new File(folder, "plugins/EssentialsGUI/config.yml"), null).getString("extradrops.activated");
	}

	/**
	 * Counts the breaks that leave a block other than AIR, that is, those that gave a storage
	 * block; type's reset makes each check see one break only.
	 */
	private int blocksIn(int breaks, String ore) {
		int blocks = 0;
		for (int i = 0; i < breaks; i++) {
			if (!type("break " + ore).contains("is now AIR")) {
				blocks++;
			}
		}
		return blocks;
	}

	@Test
	void startWritesTheDefaultAndStopLogs() throws IOException {
		// The [INFO] form is the one Server's log handler gives to logged records.
		assertTrue(out.toString().contains("[INFO] EssentialsGUI has been enabled!"));
		assertEquals("true", activated());
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("[INFO] EssentialsGUI has been disabled."));
	}

	@Test
	void commandOpensTheMenuForAPlayerAndRefusesTheConsole() {
		// Steve, who is not op, still gets the menu.
		String menu = type("/extradrops");
		assertTrue(menu.contains("slot 3: EMERALD_BLOCK \"TURN ON\""));
		assertTrue(menu.contains("slot 5: REDSTONE_BLOCK \"TURN OFF\""));

		String refusal = type("extradrops");
		assertTrue(refusal.contains("You must be a player to execute that command!"));
		// The echo of the typed line has no slash, so this match comes from the usage
		// PluginCommand sends when the executor returns false.
		assertTrue(refusal.contains("/extradrops\n"));
	}

	@Test
	void menuButtonsSetTheFlagAndTheSameItemElsewhereDoesNothing() throws IOException {
		String off = type("/extradrops", "click 5");
		assertTrue(off.contains("Extradrops has been set to false!"));
		assertTrue(off.contains("hears ENTITY_EXPERIENCE_ORB_PICKUP"));
		assertTrue(off.contains("closes the menu"));
		assertEquals("false", activated());
		assertTrue(type("/extradrops", "click 3").contains("Extradrops has been set to true!"));
		assertEquals("true", activated());

		ItemStack lookalike = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta meta = lookalike.getItemMeta();
		meta.setDisplayName(ChatColor.RED + "TURN OFF");
		meta.setLore(Collections.singletonList("Sets extradrops to false."));
		lookalike.setItemMeta(meta);
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, lookalike);
		// Same material, name and lore as the TURN OFF button, but in a chest and clicked by a
		// player who never joined.
		InventoryClickEvent click = new InventoryClickEvent(new Player(server, "Alex", null), chest, lookalike, ClickType.LEFT);
		server.getPluginManager().callEvent(click);
		// Uncancelled and the flag still true: the item was not taken for a button.
		assertFalse(click.isCancelled());
		assertEquals("true", activated());
	}

	@Test
	void miningGivesStorageBlocksOnlyWhileActivatedInSurvival() {
		String mined = type("break iron_ore");
		// Breaks until one gives an iron block, giving up after 401 tries; the asserts then read
		// only the last break's output.
		for (int i = 0; i < 400 && !mined.contains("is now IRON_BLOCK"); i++) {
			mined = type("break iron_ore");
		}
		assertTrue(mined.contains("An iron block has been generated randomly!"));
		assertTrue(mined.contains("FLAME particles rise"));

		type("gamemode creative");
		// In creative not one of 100 breaks yields a block.
		assertEquals(0, blocksIn(100, "iron_ore"));
		type("gamemode survival", "/extradrops", "click 5");
		assertEquals(0, blocksIn(100, "iron_ore"));
	}
}

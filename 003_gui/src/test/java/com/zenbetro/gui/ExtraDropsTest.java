/*
 * Plays the ExtraDrops plug-in through a server in a temporary folder, typing console lines with
 * type and reading each ore's percent and flag back from config.yml. Steve is never made op here,
 * yet his slash commands and menu clicks go through.
 */
package com.zenbetro.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in, with 001_gui's Events and Ref, into the stand-in server and plays it from console lines. */
class ExtraDropsTest {

	/**
	 * Ore words as the commands take them; each becomes a section such as diamondore.
	 */
	private static final String[] ORES = { "coal", "iron", "gold", "diamond", "lapis", "redstone", "quartz", "emerald" };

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

	private String config(String path) throws IOException {
		return new FileConfiguration(new File(folder, "plugins/ExtraDrops/config.yml"), null).getString(path);
	}

	@Test
	void startWritesEveryDefaultAndStopLogs() throws IOException {
		// The [INFO] form is the one Server's log handler gives to logged records.
		assertTrue(out.toString().contains("[INFO] ExtraDrops has been enabled!"));
		for (String ore : ORES) {
			assertEquals("5", config("extradrops." + ore + "ore.percent"));
			assertEquals("true", config("extradrops." + ore + "ore.activated"));
		}
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("[INFO] ExtraDrops has been disabled."));
	}

	@Test
	void commandsStoreAndRefuse() throws IOException {
		assertTrue(type("/extradrops setpercent diamond 30").contains("The percent of diamond extradropping has been set to 30%."));
		assertEquals("30", config("extradrops.diamondore.percent"));
		type("/extradrops setactivated Lapis FALSE");
		// The word is stored as typed, capitals kept; the drop check reads it without regard to
		// case.
		assertEquals("FALSE", config("extradrops.lapisore.activated"));

		assertTrue(type("/extradrops setpercent diamond x").contains("Please use a number instead of a string of text."));
		// Setpercent refuses a capitalised ore name.
		assertTrue(type("/extradrops setpercent Diamond 1").contains("Choose one material to extradrops."));
		assertTrue(type("/extradrops setactivated lapis yes").contains("Please choose either true or false."));
		// No arguments at all gives the syntax reply.
		assertTrue(type("/extradrops").contains("Wrong syntax."));
		// The refusals left both stored values as they were.
		assertEquals("30", config("extradrops.diamondore.percent"));
		assertEquals("FALSE", config("extradrops.lapisore.activated"));
	}

	@Test
	void guiOpensTheOreMenuForAPlayerOnly() {
		String menu = type("/extradropsgui");
		for (String ore : ORES) {
			assertTrue(menu.contains(ore.toUpperCase() + "_ORE \"Change " + ore + " ore config\" lore [CLICK HERE!]"));
		}
		assertTrue(type("extradropsgui").contains("You must be a player to execute that command!"));
	}

	@Test
	void menuChatAndMiningRunThroughTheSharedListener() throws IOException {
		// In this menu emerald sits at slot 8; slot 3 then asks for the percent, and 99, being
		// below 100, is taken.
		assertTrue(type("/extradropsgui", "click 8", "click 3", "chat 99").contains("Emerald ore has been set to 99."));
		assertEquals("99", config("extradrops.emeraldore.percent"));
		// Slot 5 opens the true/false menu, whose slot 5 sets false.
		assertTrue(type("/extradropsgui", "click 8", "click 5", "click 5").contains("Emerald ore has been set to false."));
		assertEquals("false", config("extradrops.emeraldore.activated"));
		// With the flag off the break gives nothing and the block turns to AIR.
		assertTrue(type("break emerald_ore").contains("is now AIR"));

		type("/extradrops setpercent emerald 100", "/extradrops setactivated emerald true");
		// At percent 100 every roll of 0 to 99 is below it, so the drop is certain.
		assertTrue(type("break emerald_ore").contains("is now EMERALD_BLOCK"));
	}
}

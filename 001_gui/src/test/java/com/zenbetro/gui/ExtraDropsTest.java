/*
 * Drives the ExtraDrops plug-in end to end: each test starts a server in a temporary folder with
 * the plug-in from target/classes, feeds it console lines through type and checks both the printed
 * output and the ore values that config reads from config.yml. Op status, game mode, open menus
 * and chat prompts carry over between type calls within one test; only the output buffer is
 * cleared.
 */
package com.zenbetro.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

/** Loads the plug-in from its plugin.yml into the stand-in server and plays it from console lines. */
class ExtraDropsTest {

	/**
	 * Ore words as the commands take them, each naming a section such as coalore; in the ore menu
	 * coal sits at slot 0 and gold at slot 2.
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
		// Clearing first makes the result hold only these lines' output, their echoes included.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	/**
	 * Reads the value through a new FileConfiguration over the plug-in's config.yml in the server
	 * folder.
	 */
	private String config(String path) throws IOException {
		return new FileConfiguration(new File(folder, "plugins/ExtraDrops/config.yml"), null).getString(path);
	}

	@Test
	void startWritesEveryDefaultAndStopLogs() throws IOException {
		assertTrue(out.toString().contains("[ExtraDrops] ExtraDrops has been enabled."));
		for (String ore : ORES) {
			assertEquals("5", config("extradrops." + ore + "ore.percent"));
			assertEquals("true", config("extradrops." + ore + "ore.activated"));
		}
		// Reset so the disabled message can only come from stop.
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("ExtraDrops has been disabled."));
	}

	@Test
	void setPercentStoresAndRefuses() throws IOException {
		// A line without a leading slash runs as the console, whose hasPermission always answers
		// true.
		assertTrue(type("extradrops setpercent coal 50").contains("The percent of coal extradropping has been set to 50%."));
		assertEquals("50", config("extradrops.coalore.percent"));

		assertTrue(type("extradrops setpercent coal many").contains("Please use a number instead of a string of text."));
		// Setpercent matches ore names in lower case only, so Coal is refused, while setactivated
		// takes Iron.
		assertTrue(type("extradrops setpercent Coal 7").contains("Choose one material to extradrops."));
		assertTrue(type("extradrops setpercent coal").contains("Wrong syntax."));
		// With a slash Steve types it, and as he is not op he is refused.
		assertTrue(type("/extradrops setpercent coal 7").contains("[Steve] [ExtraDrops] You do not have access to this command."));
		assertEquals("50", config("extradrops.coalore.percent"));
	}

	@Test
	void setActivatedStoresTheFlagAndRefusesOtherWords() throws IOException {
		type("extradrops setactivated Iron false");
		assertEquals("false", config("extradrops.ironore.activated"));

		assertTrue(type("extradrops setactivated iron maybe").contains("Please choose either true or false."));
		assertEquals("false", config("extradrops.ironore.activated"));
	}

	@Test
	void guiOpensTheOreMenuForAPlayerWithThePermissionOnly() {
		assertTrue(type("/extradropsgui").contains("You do not have access to use this command."));
		// Without a slash the console sends it, and the menu needs a player.
		assertTrue(type("extradropsgui").contains("You must be a player to execute that command!"));

		String menu = type("op", "/extradropsgui");
		assertTrue(menu.contains("sees the menu \"Choose material\""));
		for (String ore : ORES) {
			assertTrue(menu.contains(ore.toUpperCase() + "_ORE \"Change " + ore + " ore config\" lore [CLICK HERE!] enchanted"));
		}
	}

	@Test
	void menuAndChatSetThePercent() throws IOException {
		// Slot 2 picks gold; slot 3 of the next menu is the Set percent compass, which starts the
		// chat prompt.
		assertTrue(type("op", "/extradropsgui", "click 2", "click 3").contains("Please type the amount:"));
		assertTrue(type("chat 42").contains("Gold ore has been set to 42."));
		assertEquals("42", config("extradrops.goldore.percent"));

		assertTrue(type("/extradropsgui", "click 2", "click 3", "chat lots").contains("Plase use a numeric value."));
		// 100 is refused from chat, while the setpercent command takes it in the mining test.
		assertTrue(type("/extradropsgui", "click 2", "click 3", "chat 100").contains("Please use a value less than 100."));
		assertEquals("42", config("extradrops.goldore.percent"));
		// The refusals end the prompt: the next line is plain chat.
		assertTrue(type("chat 7").contains("<Steve> 7"));

		// Each player's pick is his own: Alex picking iron leaves Steve's coal.
		type("as Alex op", "/extradropsgui", "click 0", "click 3", "as Alex /extradropsgui", "as Alex click 1");
		assertTrue(type("chat 30").contains("Coal ore has been set to 30."));
		assertEquals("30", config("extradrops.coalore.percent"));
		assertEquals("5", config("extradrops.ironore.percent"));
	}

	@Test
	void menuSetsTheFlag() throws IOException {
		// Slot 0 picks coal; slot 5 of the option menu, the arrow, opens the true/false menu.
		assertTrue(type("op", "/extradropsgui", "click 0", "click 5").contains("sees the menu \"Set activated\""));
		assertTrue(type("click 5").contains("Coal ore has been set to false."));
		assertEquals("false", config("extradrops.coalore.activated"));
		// Slot 3 of the true/false menu is the TRUE item.
		type("/extradropsgui", "click 0", "click 5", "click 3");
		assertEquals("true", config("extradrops.coalore.activated"));

		// A lored ore in a chest is no menu item: it is taken as usual.
		String taken = type("chest coal_ore Signed by Bob", "click 0");
		// The server moves the item out only when the listener leaves the click uncancelled.
		assertTrue(taken.contains("[Steve] takes COAL_ORE lore [Signed by Bob]"));
		assertFalse(taken.contains("Choose option"));
	}

	@Test
	void miningAnActivatedOreGivesItsBlockAtItsPercent() {
		// At percent 100 every roll of 0 to 99 is below it, so each break drops; TRUE in capitals
		// still reads as true.
		type("extradrops setpercent coal 100", "extradrops setactivated coal TRUE");
		String mined = type("break coal_ore");
		assertTrue(mined.contains("[Steve] hears ENTITY_EXPERIENCE_ORB_PICKUP"));
		assertTrue(mined.contains("FLAME particles rise"));
		assertTrue(mined.contains("A coal block has been generated randomly!"));
		// The listener cancels the break, so the server does not turn the block to AIR.
		assertTrue(mined.contains("is now COAL_BLOCK"));

		assertTrue(type("gamemode creative", "break coal_ore").contains("is now AIR"));
		assertTrue(type("gamemode survival", "extradrops setactivated coal false", "break coal_ore").contains("is now AIR"));
		// Percent 0 never drops, as no roll is below 0.
		assertTrue(type("extradrops setactivated coal true", "extradrops setpercent coal 0", "break coal_ore").contains("is now AIR"));
		// out holds only the previous type call's output here.
		assertFalse(out.toString().contains("generated randomly"));

		// Without extradrops.use only an ore is refused, not every block.
		assertFalse(type("permission extradrops.use false", "break stone").contains("You do not have permission"));
		assertTrue(type("break coal_ore").contains("You do not have permission to do that!"));
	}
}

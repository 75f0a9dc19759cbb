// Stand-in for a Minecraft server, which no registry here serves: it loads the plug-in jars named
// on its command line, has players join and plays them from console lines read on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final World world = new World(this);
	private final Map<String, Player> players = new HashMap<String, Player>();
	/** The player whom the console lines play: Steve, or the one named by "as". */
	private Player player = join("Steve");
	/** Held here, since the logging system keeps its loggers only weakly. */
	private final Logger logger = Logger.getLogger("Minecraft");
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server that runs in the folder (its plug-ins' data under plugins/) and prints to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		logger.setUseParentHandlers(false);
		for (Handler handler : logger.getHandlers()) {
			logger.removeHandler(handler);
		}
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.getPluginManager().loadPlugin(new File(jar));
		}
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}

	public File getFolder() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Prints a line to the console, without its colour codes. */
	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	public void report(Throwable error) {
		error.printStackTrace(out);
	}

	/** Enables the loaded plug-ins, then the player joins. */
	public void start() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onEnable();
		}
		print(player.getName() + " joined the game (" + player.getGameMode() + ", not op)");
	}

	private Player join(String name) {
		Player joined = new Player(this, name, new Location(world, 0, 64, 0));
		players.put(name, joined);
		return joined;
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
	}

	/**
	 * Takes one console line: op, deop, gamemode <mode>, permission <node> <true|false>, chest <material>
	 * <lore>, click <slot>, chat <text>, break <material>, /<command> typed by the player, as <name> <line>
	 * for another player, or else a command typed at the console. False after stop.
	 */
	public boolean handle(String line) {
		print("> " + line);
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "stop":
				return false;
			case "op":
			case "deop":
				player.setOp(words[0].equals("op"));
				print(player.getName() + (player.isOp() ? " is now op" : " is no longer op"));
				break;
			case "as":
				Player previous = player;
				player = players.containsKey(words[1]) ? players.get(words[1]) : join(words[1]);
				try {
					return handle(line.trim().substring(2).trim().substring(words[1].length()));
				} finally {
					player = previous;
				}
			case "permission":
				player.setPermission(words[1], Boolean.parseBoolean(words[2]));
				print(player.getName() + " now has " + words[1] + " set to " + Boolean.parseBoolean(words[2]));
				break;
			case "chest":
				chest(Material.valueOf(words[1].toUpperCase()), line.trim().substring(5).trim().substring(words[1].length()).trim());
				break;
			case "gamemode":
				player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
				print(player.getName() + " now plays in " + player.getGameMode());
				break;
			case "click":
				click(Integer.parseInt(words[1]));
				break;
			case "chat":
				chat(line.trim().substring(4).trim());
				break;
			case "break":
				breakBlock(Material.valueOf(words[1].toUpperCase()));
				break;
			default:
				if (words[0].startsWith("/")) {
					dispatch(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				} else {
					dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			print("Cannot do that: " + e.getMessage());
		}
		return true;
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(label.toLowerCase());
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	private void click(int slot) {
		Inventory menu = player.getOpenInventory();
		if (menu == null) {
			throw new IllegalArgumentException("no menu is open");
		}
		ItemStack item = menu.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, menu, item, ClickType.LEFT);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && item != null) {
			menu.setItem(slot, null);
			print("[" + player.getName() + "] takes " + item);
		}
	}

	/** The player opens a chest that holds one item of the material, with the lore. */
	private void chest(Material material, String lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		Inventory chest = Bukkit.createInventory(null, 27, "Chest");
		chest.setItem(0, item);
		player.openInventory(chest);
	}

	private void chat(String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			print("<" + player.getName() + "> " + message);
		}
	}

	/** The player breaks a block of that material in front of them. */
	private void breakBlock(Material material) {
		Block block = world.getBlockAt(new Location(world, 1, 64, 0));
		block.setType(material);
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		print("[world] the block at " + block.getLocation() + " is now " + block.getType());
	}
}

// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a world of blocks, whose particles are shown on the console.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Server server;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(Server server) {
		this.server = server;
	}

	public Block getBlockAt(Location location) {
		return blocks.computeIfAbsent(location.toString(), key -> new Block(location));
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		server.print("[world] " + count + " " + particle + " particles rise at " + location);
	}
}

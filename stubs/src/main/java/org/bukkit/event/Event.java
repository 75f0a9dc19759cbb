// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: something that happens on the server, which a handler may cancel.
package org.bukkit.event;

public class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}

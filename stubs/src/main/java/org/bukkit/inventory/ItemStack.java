// Stand-in for a Minecraft server's Bukkit API, which no registry here serves: an item of a material, with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** The item's meta, or a new empty one for an item that has none. */
	public ItemMeta getItemMeta() {
		return meta != null ? meta : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	@Override
	public String toString() {
		ItemMeta m = getItemMeta();
		return type + (m.getDisplayName() != null ? " \"" + m.getDisplayName() + "\"" : "")
				+ (m.hasLore() ? " lore " + m.getLore() : "") + (m.hasEnchants() ? " enchanted" : "");
	}
}

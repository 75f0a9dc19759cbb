package com.zenbetro.gui;

import com.zenbetro.gui.cmds.ExtraDropsCmd;
import com.zenbetro.gui.cmds.ExtraDropsGUI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExtraDrops extends JavaPlugin implements Listener {
		
	private Ref r = new Ref();
	//On enable.
		//This is also where all the commands are set up and the config file.
	public void onEnable() {
		r.loggerColor(r.prefix + "ExtraDrops has been enabled.");
		//Creating all the command for ExtraDrops.
		getCommand("extradrops").setExecutor(new ExtraDropsCmd());
		getCommand("extradropsgui").setExecutor(new ExtraDropsGUI());
		//Creating all the events listeners.
		PluginManager pm = this.getServer().getPluginManager();
		// These handlers are tied to this plugin and are unregistered when it disables.
		pm.registerEvents(new Events(), this);
		//Creating the config file if it doesn't exist yet and copying all the defaults.
		FileConfiguration config = this.getConfig();
		// Must precede saveConfig so the saved file gains every default key it lacks, including on
		// first start when no file exists yet.
		config.options().copyDefaults(true);
		saveConfig();
	}
	
	//On disable.
	public void onDisable() {
		r.loggerColor(r.prefix + "ExtraDrops has been disabled.");
	}

}

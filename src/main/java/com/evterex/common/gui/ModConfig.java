/*
 * Base of a mod's settings: a properties file in <mods folder>/VoxelMods whose values fall back
 * on the shared static defaults that each subclass fills. The constructor loads the file, or
 * calls createConfig to write a fresh one when it is missing. setProperty saves at once.
 */
package com.evterex.common.gui;

import com.mumfrey.liteloader.core.LiteLoader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public abstract class ModConfig
{
	protected static final Properties defaults = new Properties();

	protected final String modName;
	protected final File propertiesFile;
	protected final Properties config = new Properties(defaults);

	public ModConfig(String modName, String fileName)
	{
		this.modName = modName;
		this.propertiesFile = new File(new File(LiteLoader.getInstance().getModsFolder(), "VoxelMods"), fileName);

		if (this.propertiesFile.exists())
		{
			try (FileReader reader = new FileReader(this.propertiesFile))
			{
				this.config.load(reader);
			}
			catch (Exception e)
			{
				this.displayErrorMessage(e.toString());
			}
		}
		else
		{
			this.createConfig();
		}
	}

	/**
	 * Writes a fresh properties file with the mod's defaults.
	 */
	protected abstract void createConfig();

	/**
	 * The text shown for a setting, such as a key binding's key name.
	 */
	public abstract String getOptionDisplayString(String binding);

	public void displayErrorMessage(String message)
	{
		System.out.println("[" + this.modName + "]: " + message);
	}

	public String getStringProperty(String prop)
	{
		return this.config.getProperty(prop);
	}

	public boolean getBoolProperty(String prop)
	{
		return Boolean.parseBoolean(this.config.getProperty(prop));
	}

	public void setProperty(String prop, boolean value)
	{
		this.setProperty(prop, String.valueOf(value));
	}

	protected void setProperty(String prop, String value)
	{
		this.config.setProperty(prop, value);
		this.saveConfig();
	}

	protected void saveConfig()
	{
		try (FileWriter writer = new FileWriter(this.propertiesFile))
		{
			this.config.store(writer, null);
		}
		catch (Exception e)
		{
			this.displayErrorMessage(e.toString());
		}
	}
}

/*
 * Keeps two on/off settings, enableswitch and enabledownload, in a properties file, both
 * defaulting to "1". createConfig writes a fresh file with both set to "1".
 */
package com.evterex.texturepackutils.core;

import com.mumfrey.liteloader.core.LiteLoader;
import com.evterex.common.gui.ModConfig;

import java.io.File;
import java.io.FileWriter;

public class VoxelTexturesConfig extends ModConfig {
	static {
		defaults.setProperty("enableswitch","1");
		defaults.setProperty("enabledownload","1");
	}
	
	public VoxelTexturesConfig()
	{
		super("VoxelTextures","voxeltextures.properties");
	}

	public String getOptionDisplayString(String binding) {
		return binding;
	}

	public boolean getBoolProperty(String prop) {
		String s = config.getProperty(prop);
		// "1" or "true" in any case reads as true; "0", "false" and any other text read as false.
		return s.equals("1")||Boolean.parseBoolean(s);
	}

	protected void createConfig() {
		File folder = new File(LiteLoader.getInstance().getModsFolder(), "VoxelMods");

		if (!folder.exists())
		{
			System.out.println("["+modName+"]: No folder found, creating...");
			folder.mkdirs();
		}
		try {
			config.setProperty("enableswitch","1");
			config.setProperty("enabledownload","1");
			try (FileWriter writer = new FileWriter(propertiesFile)) { config.store(writer, null); }
		}
		catch (Exception e)
		{
			displayErrorMessage(e.toString());
		}
	}
}

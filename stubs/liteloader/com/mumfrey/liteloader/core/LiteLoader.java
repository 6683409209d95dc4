/*
 * Stand-in for the mod loader's core object: the one instance, the mods folder under the game
 * directory and the loader's log.
 */
package com.mumfrey.liteloader.core;

import java.io.File;
import java.util.logging.Logger;

import net.minecraft.client.Minecraft;

public class LiteLoader
{
	private static final LiteLoader instance = new LiteLoader();

	private static final Logger logger = Logger.getLogger("LiteLoader");

	public static LiteLoader getInstance()
	{
		return instance;
	}

	public static Logger getLogger()
	{
		return logger;
	}

	public File getModsFolder()
	{
		File modsFolder = new File(Minecraft.b(), "mods");
		modsFolder.mkdirs();
		return modsFolder;
	}
}

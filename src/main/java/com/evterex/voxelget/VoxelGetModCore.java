/*
 * Holds VoxelGet's options, which the inventory widgets read and write directly, and saves them
 * to mods/VoxelMods/voxelget.properties. The command templates use {i} item id, {d} damage,
 * {q} quantity, {u} user and {k} kit name.
 */
package com.evterex.voxelget;

import com.mumfrey.liteloader.core.LiteLoader;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

public class VoxelGetModCore {
	public static boolean	enabled			= true;
	public static boolean	assistedMode	= false;
	public static boolean	alwaysShow		= false;
	public static boolean	showItemIDs		= false;
	public static boolean	keepFilter		= false;
	public static boolean	filterFromStart	= false;
	public static boolean	tabSearch		= false;

	/** 0 by ID, 1 by name, 2 magic */
	public static int		sortOrder		= 0;

	public static String	cmdGive			= "/give {u} {i} {q} {d}";
	public static String	cmdClear		= "/ci";
	public static String	cmdKit			= "/kit {k}";

	/** Writes every option to the properties file */
	public static void saveSettings() {
		Properties settings = new Properties();
		settings.setProperty("enabled", String.valueOf(enabled));
		settings.setProperty("assistedMode", String.valueOf(assistedMode));
		settings.setProperty("alwaysShow", String.valueOf(alwaysShow));
		settings.setProperty("showItemIDs", String.valueOf(showItemIDs));
		settings.setProperty("keepFilter", String.valueOf(keepFilter));
		settings.setProperty("filterFromStart", String.valueOf(filterFromStart));
		settings.setProperty("tabSearch", String.valueOf(tabSearch));
		settings.setProperty("sortOrder", String.valueOf(sortOrder));
		settings.setProperty("cmdGive", cmdGive);
		settings.setProperty("cmdClear", cmdClear);
		settings.setProperty("cmdKit", cmdKit);

		File folder = new File(LiteLoader.getInstance().getModsFolder(), "VoxelMods");
		folder.mkdirs();
		try(FileWriter writer = new FileWriter(new File(folder, "voxelget.properties"))) {
			settings.store(writer, null);
		} catch(Exception e) {
			System.out.println("[VoxelGet]: " + e.toString());
		}
	}
}

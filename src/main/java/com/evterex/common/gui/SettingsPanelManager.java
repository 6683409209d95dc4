/*
 * Keeps the settings panels that the mods register, in the order they were added, under their
 * names. createPanel makes a fresh screen of a panel each time one is opened.
 */
package com.evterex.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SettingsPanelManager
{
	private static final Map<String, Class<? extends GuiVoxelBoxSettingsPanel>> panels = new LinkedHashMap<String, Class<? extends GuiVoxelBoxSettingsPanel>>();

	public static void addSettingsPanel(String name, Class<? extends GuiVoxelBoxSettingsPanel> panelClass)
	{
		panels.put(name, panelClass);
	}

	public static Set<String> getPanelNames()
	{
		return panels.keySet();
	}

	public static Class<? extends GuiVoxelBoxSettingsPanel> getPanelClass(String name)
	{
		return panels.get(name);
	}

	/**
	 * A new screen of the named panel, or null when none is registered under it or it cannot be
	 * made.
	 */
	public static GuiVoxelBoxSettingsPanel createPanel(String name)
	{
		try
		{
			return panels.containsKey(name) ? panels.get(name).newInstance() : null;
		}
		catch (Exception e)
		{
			System.out.println("[SettingsPanelManager]: " + name + ": " + e);
			return null;
		}
	}
}

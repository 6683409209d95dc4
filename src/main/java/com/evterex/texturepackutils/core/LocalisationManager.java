/*
 * The localisation manager the mod core makes with the game directory, resets when the world
 * changes and updates on each clock tick and while a screen is open. Nothing in the mod names what
 * it would change, so these calls do nothing.
 */
package com.evterex.texturepackutils.core;

import java.io.File;

import net.minecraft.client.Minecraft;

public class LocalisationManager
{
	public LocalisationManager(File parentDirectory)
	{
	}

	public void reset(Minecraft minecraft)
	{
	}

	public void update(Minecraft minecraft)
	{
	}
}

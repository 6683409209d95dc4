/*
 * The mob skins manager the mod core makes with the game directory, resets when the world changes
 * and updates on each clock tick. Nothing in the mod names what it would change, so these calls do
 * nothing.
 */
package com.evterex.texturepackutils.core;

import java.io.File;

import net.minecraft.client.Minecraft;

public class MobSkinsManager
{
	public MobSkinsManager(File parentDirectory)
	{
	}

	public void reset(Minecraft minecraft)
	{
	}

	public void update(Minecraft minecraft)
	{
	}
}

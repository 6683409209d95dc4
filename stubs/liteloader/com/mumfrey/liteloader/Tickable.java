/*
 * Stand-in for the mod loader's Tickable interface: a mod's name, version and start-up, and the
 * call the loader makes every frame.
 */
package com.mumfrey.liteloader;

import net.minecraft.client.Minecraft;

public interface Tickable
{
	public String getName();

	public String getVersion();

	public void init();

	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock);
}

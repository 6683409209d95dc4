/*
 * Stand-in for the mod loader's InitCompleteListener: a Tickable told once when the game has
 * finished starting.
 */
package com.mumfrey.liteloader;

import com.mumfrey.liteloader.core.LiteLoader;

import net.minecraft.client.Minecraft;

public interface InitCompleteListener extends Tickable
{
	public void onInitCompleted(Minecraft minecraft, LiteLoader loader);
}

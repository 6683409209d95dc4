/*
 * Stand-in for the mod loader's utilities: adding an entity renderer to the game's render manager,
 * a key binding to the game's key bindings, and choosing the obfuscated name of a private member.
 */
package com.mumfrey.liteloader.util;

import net.minecraft.client.Minecraft;

import unnamed.ava;
import unnamed.bgy;
import unnamed.bgz;

public class ModUtilities
{
	public static void addRenderer(Class entityClass, bgz renderer)
	{
		bgy renderManager = bgy.a;
		renderManager.entityRenderMap.put(entityClass, renderer);
		renderer.a(renderManager);
	}

	public static void registerKey(ava binding)
	{
		Minecraft.x().z.keyBindings.add(binding);
	}

	/** The game runs obfuscated, so the obfuscated name is the one its members carry. */
	public static String getObfuscatedFieldName(String mcpName, String obfuscatedName, String seargeName)
	{
		return obfuscatedName;
	}
}

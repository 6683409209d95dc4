/*
 * Short static paths to the parts of the running game that the mods use: the render engine's
 * textures, the tessellator, the font, the player and its chat, and the characters chat allows.
 */
package com.evterex.common;

import net.minecraft.client.Minecraft;

import unnamed.awv;
import unnamed.bfj;
import unnamed.bgd;

public class AbstractionLayer
{
	private static final String chatAllowedCharacters;

	static
	{
		StringBuilder allowed = new StringBuilder();
		for (char c = ' '; c <= '~'; c++)
		{
			allowed.append(c);
		}
		chatAllowedCharacters = allowed.toString();
	}

	public static void bindTexture(String texture)
	{
		Minecraft.x().p.b(texture);
	}

	public static bgd getTessellator()
	{
		return bgd.a;
	}

	public static awv getFontRenderer()
	{
		return Minecraft.x().q;
	}

	public static bfj getPlayer()
	{
		return Minecraft.x().g;
	}

	public static void addChatMessage(String message)
	{
		if (getPlayer() != null) getPlayer().addChatMessage(message);
	}

	public static String getChatAllowedCharacters()
	{
		return chatAllowedCharacters;
	}
}

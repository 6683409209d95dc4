/*
 * Stand-in for the game's settings: server textures (s), hidden GUI and the key bindings.
 */
package net.minecraft.src;

import java.util.ArrayList;
import java.util.List;

import unnamed.ava;

public class GameSettings
{
	/** Whether server texture packs may be used. */
	public boolean s = true;
	public boolean hideGUI = false;
	public List<ava> keyBindings = new ArrayList<ava>();
}

/*
 * Stand-in for the game's world renderer list: the chunk renderers (private, field a) that a
 * texture change marks for rebuilding.
 */
package net.minecraft.src;

import unnamed.bfm;

public class RenderGlobal
{
	private bfm[] a = new bfm[] { new bfm(), new bfm() };
}

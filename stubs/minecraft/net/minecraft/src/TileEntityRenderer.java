/*
 * Stand-in for the game's TileEntityRenderer under its readable name: instance is the same object
 * as bjd.a.
 */
package net.minecraft.src;

import unnamed.bjd;

public class TileEntityRenderer extends bjd
{
	public static final TileEntityRenderer instance = new TileEntityRenderer();
}

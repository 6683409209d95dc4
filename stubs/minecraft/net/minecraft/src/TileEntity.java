/*
 * Stand-in for the game's TileEntity under its readable name. addMapping (a) is declared here too
 * and writes the one name map that aqp holds.
 */
package net.minecraft.src;

import unnamed.aqp;

public abstract class TileEntity extends aqp
{
	public static void a(Class tileEntityClass, String name)
	{
		aqp.a(tileEntityClass, name);
	}
}

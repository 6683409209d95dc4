/*
 * Stand-in for what the cursor points at: a block (a == arb.a, at b, c, d) or an entity
 * (a == arb.b, g).
 */
package net.minecraft.src;

import unnamed.arb;
import unnamed.mp;

public class MovingObjectPosition
{
	public arb a;
	public int b;
	public int c;
	public int d;
	public mp g;

	public MovingObjectPosition(int x, int y, int z)
	{
		this.a = arb.a;
		this.b = x;
		this.c = y;
		this.d = z;
	}

	public MovingObjectPosition(mp entity)
	{
		this.a = arb.b;
		this.g = entity;
	}
}

/*
 * Stand-in for the game's wither under its readable name; the obfuscated wither (rb) extends it,
 * so a renderer registered for this class is found for rb.
 */
package net.minecraft.src;

import unnamed.aab;
import unnamed.ng;

public abstract class EntityWither extends ng
{
	public EntityWither(aab world)
	{
		super(world);
	}
}

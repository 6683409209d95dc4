/*
 * Stand-in for the game's dragon under its readable name; the obfuscated dragon (qz) extends it,
 * so a renderer registered for this class is found for qz.
 */
package net.minecraft.src;

import unnamed.aab;
import unnamed.ng;

public abstract class EntityDragon extends ng
{
	public EntityDragon(aab world)
	{
		super(world);
	}
}
